/*
 * Generic response wrapper holding errno and a payload typed by T. It does not extend BaseBean, so
 * it is not Serializable.
 */
package com.baidu.baidu_golf.bean;

public class BaseGsonBean<T> {

	private static final long serialVersionUID = 5253705963384568399L;
	public String errno;
	public T data ;
}
