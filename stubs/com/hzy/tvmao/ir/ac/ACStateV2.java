// Stand-in for the Kookong IR SDK (com.hzy.tvmao), which is not served by any registry:
// the air conditioner state the IR server hands back as JSON.
package com.hzy.tvmao.ir.ac;

import java.io.Serializable;

public class ACStateV2 implements Serializable {
    public static final long serialVersionUID = 1L;
}
