package com.sdk.orion.bean;

/**
 * One song offered at the cold-boot music start.
 */
public class ColdBootMusicBean {



}
