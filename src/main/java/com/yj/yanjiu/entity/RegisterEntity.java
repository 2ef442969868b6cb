/*
 * A Serializable class with no fields, so parsing a response into it keeps nothing.
 */
package com.yj.yanjiu.entity;

import java.io.Serializable;

public class RegisterEntity implements Serializable {

}
