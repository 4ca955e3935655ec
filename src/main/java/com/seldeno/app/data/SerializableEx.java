package com.seldeno.app.data;

import java.io.Serializable;

/**
 * Marks the IR data objects that are passed between screens and kept on disk.
 */
public interface SerializableEx extends Serializable {
}
