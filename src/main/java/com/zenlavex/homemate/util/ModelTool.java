/*
 * Answers whether a model id string belongs to one of three fixed lists of supported models. Each
 * getSupport method builds a fresh ArrayList on every call. Each isSupport method first returns
 * false for a uid that StringUtil.isEmpty reports as empty, then rebuilds its list and checks
 * membership.
 */
package com.zenlavex.homemate.util;

import java.util.ArrayList;
import java.util.List;

public class ModelTool {
    // 支持反向遥控的Model
    public static List<String> getSupportReverseOnly() {
        // Callers get a new mutable list each time, so changing it does not affect later calls or
        // the checks below.
        List<String> supportReverseOnly = new ArrayList<>();
        supportReverseOnly.add("4b8344b2291d4fb8a335c80887a31974");
        supportReverseOnly.add("ab14dd765de54f199d40221d3d4a1dcd");
        supportReverseOnly.add("a9241f3104c1422b82c7ad2cbd5d6fe0");
        supportReverseOnly.add("e04b8c08ed8942ec9949a2b67a0da1ef");
        supportReverseOnly.add("093199ff04984948b4c78167c8e7f47e");
        supportReverseOnly.add("cbf2ad4b5fd24f568ecabec7f07b0531");
        supportReverseOnly.add("079d0aef983d4ee796769c8ed663a651");
        supportReverseOnly.add("47f265ad94444080b63d6f13c17db1c3");

        return supportReverseOnly;
    }

    //获取支持SDTC的Model
    public static List<String> getSupportSDTCModels() {
        List<String> supportSDTCModels = new ArrayList<>();
        supportSDTCModels.add("5ada958e51094db480eb2fa52964cdd0");
        supportSDTCModels.add("5f92953cb8414fc59de51d269443d0a9");

        supportSDTCModels.add("8dc51527d99547a1a0fb5fed993ca01d");
        supportSDTCModels.add("c8daea86aa9c415aa524365775b1218c");
        return supportSDTCModels;
    }

    //获取支持SLMR的Model
    public static List<String> getSupportSLMR() {
        List<String> supportSLMR = new ArrayList<>();
        // The first four entries repeat the SDTC list, so any uid that passes isSupportSDTC also
        // passes isSupportSLMR.
        supportSLMR.add("5ada958e51094db480eb2fa52964cdd0");
        supportSLMR.add("5f92953cb8414fc59de51d269443d0a9");

        supportSLMR.add("8dc51527d99547a1a0fb5fed993ca01d");
        supportSLMR.add("c8daea86aa9c415aa524365775b1218c");

        supportSLMR.add("d87f64b6918e40b79055e9d0fce26005");
        supportSLMR.add("c3671040423c4cc18b9360b5ee50e633");

        supportSLMR.add("6d9f186f274f4c6194c1d9a325c8b1e4");
        supportSLMR.add("2a103244da0b406fa51410c692f79ead");

        supportSLMR.add("e168652579dd4a5786dad1ce3928ccdf");
        return supportSLMR;
    }

    public static boolean isSupportReverseOnly(String uid) {
        boolean support = false;
        // An empty uid returns false before the list is built. Otherwise the match is exact and
        // case-sensitive, because contains compares with String.equals.
        if (StringUtil.isEmpty(uid)) {
            return support;
        }

        if (getSupportReverseOnly().contains(uid)) {
            support = true;
        }

        return support;
    }

    public static boolean isSupportSDTC(String uid) {
        boolean support = false;
        if (StringUtil.isEmpty(uid)) {
            return support;
        }

        if (getSupportSDTCModels().contains(uid)) {
            support = true;
        }

        return support;
    }

    public static boolean isSupportSLMR(String uid) {
        boolean support = false;
        if (StringUtil.isEmpty(uid)) {
            return support;
        }

        if (getSupportSLMR().contains(uid)) {
            support = true;
        }

        return support;
    }
}
