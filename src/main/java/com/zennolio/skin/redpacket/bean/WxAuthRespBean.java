package com.zennolio.skin.redpacket.bean;

/**
 * The back end's answer to the WeChat bind; nothing of it is read.
 */
public class WxAuthRespBean {
}
