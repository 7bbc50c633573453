/*
 * Serializable root that the bean classes extend, so their instances can go through Java
 * serialization.
 */
package com.baidu.baidu_golf.bean;

import java.io.Serializable;

/**信息基类**/
@SuppressWarnings("serial")
public class BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
