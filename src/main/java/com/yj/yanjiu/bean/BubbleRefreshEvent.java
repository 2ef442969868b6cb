package com.yj.yanjiu.bean;

/**
 * Posted when one of my bubbles was edited, so the list of my bubbles reloads.
 */
public class BubbleRefreshEvent {
}
