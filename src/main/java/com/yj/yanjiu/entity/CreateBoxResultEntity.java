/*
 * Serializable type that declares no fields, so it holds no data.
 */
package com.yj.yanjiu.entity;

import java.io.Serializable;

public class CreateBoxResultEntity implements Serializable {

}
