package com.yj.yanjiu.bean;

/**
 * Posted when one of my boxes was edited, so the list of my boxes reloads.
 */
public class BoxRefreshEvent {
}
