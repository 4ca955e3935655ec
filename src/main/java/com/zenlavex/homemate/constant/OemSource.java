/*
 * OEM identifiers compared as exact, case-sensitive text; three carry an "OEM_" prefix and one
 * does not.
 */
package com.zenlavex.homemate.constant;

public class OemSource {

    /**
     * OEM厂商标识
     */
    public static final String ZHIJIA365 = "ZhiJia365";

    /**
     * OEM厂商标识
     */
    public static final String VTI_SOURCE = "OEM_Vti";

    /**
     * OEM厂商标识
     */
    public static final String BOTON_SOURCE = "OEM_BoTon";

    /**
     * OEM厂商标识
     */
    public static final String ATM_SOURCE = "OEM_ATM";
}
