/*
 * Purchase selection data with camelCase fields, unlike the snake_case beans beside it.
 * timeLocation lists TimeLocation entries, and each one pairs a location id and name with a time.
 */
package com.baidu.baidu_golf.bean;

import java.util.ArrayList;

public class DiscoverPayInfo extends BaseBean{

	public String cName;
	public String clasifyId;
	public String levelStr;
	
	public String payAmmount;
	public String quota;
	public String level;
	
	public String classId;
	public String userType;
	public String pluslimit;

	public String minuslimit;
	public String buyNum;
	public String ctype;
	
	public String ctypeStr;
	
	public ArrayList<TimeLocation> timeLocation;
	
	
	
}
