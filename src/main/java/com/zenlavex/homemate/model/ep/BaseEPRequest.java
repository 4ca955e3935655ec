/*
 * Abstract base for typed HMHttpRequest calls whose REST method URL is fixed by the class
 * annotation.
 */
package com.zenlavex.homemate.model.ep;

import com.zenlavex.common.http.annotations.RestMethodUrl;
import com.zenlavex.homemate.model.base.HMHttpRequest;

@RestMethodUrl("https://ep.example/aparcar/v1")
public abstract class BaseEPRequest<T> extends HMHttpRequest<T> {
}
