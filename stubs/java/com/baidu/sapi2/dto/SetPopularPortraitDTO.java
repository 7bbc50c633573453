// Stand-in for the Baidu passport (SAPI) SDK's request to set a recommended portrait.
package com.baidu.sapi2.dto;

public class SetPopularPortraitDTO {

	public String bduss;

	public String series;

	public int num;
}
