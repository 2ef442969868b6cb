/*
 * Carries no data; an instance is told apart only by its class.
 */
package com.yj.yanjiu.bean;

public class MainActEvent {
}
