/*
 * Local draft video entry: its file path and a selection flag that defaults to false.
 */
package com.baidu.baidu_golf.bean;

public class DraftVideoInfo extends BaseBean{
	
	private static final long serialVersionUID = 1L;
	public String filePath;
	public boolean isChecked;
}
