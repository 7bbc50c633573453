/*
 * Row of the baidu_golf_uploadFile table, mapped by the xUtils database layer through the Table
 * and Column annotations, each column named after its field. Every mapped column is a String, so
 * status values such as upVideoStatus, broadCastStatus and sync are stored and compared as text.
 * The getters and setters only read and write the public fields, so direct field access and
 * accessor calls see the same state.
 */
package com.baidu.baidu_golf.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "baidu_golf_uploadFile")
public class VideoDbInfo extends BaseBean {
	@Column(column = "club_class")
	public String club_class;
	@Column(column = "broadCastStatus")
	public String broadCastStatus;
	@Column(column = "pub_loc_name")
	public String pub_loc_name;
	@Column(column = "swing")
	public String swing;
	@Column(column = "text")
	public String text;
	@Column(column = "yards")
	public String yards;
	@Column(column = "pub_loc_id")
	public String pub_loc_id;
	@Column(column = "thumbnail")
	public String thumbnail;
	@Column(column = "videoFilePath")
	public String videoFilePath;
	@Column(column = "videoUrl")
	public String videoUrl;
	@Column(column = "upVideoStatus")
	public String upVideoStatus;
	@Column(column = "sync")
	public String sync;
	
	/**
	 * id has no Column annotation. xUtils falls back to a field named id as the primary key, and
	 * because it is an int it is filled in on insert.
	 */
	public int id;

	/**
	 * The getters below are pass-throughs with no conversion or checks, so an unset column comes
	 * back as null, or as 0 for id.
	 */
	public String getBroadCastStatus() {
		return broadCastStatus;
	}

	public String getClub_class() {
		return club_class;
	}

	public int getId() {
		return id;
	}

	public String getPub_loc_id() {
		return pub_loc_id;
	}

	public String getPub_loc_name() {
		return pub_loc_name;
	}

	public String getSwing() {
		return swing;
	}

	public String getSync() {
		return sync;
	}

	public String getText() {
		return text;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getUpVideoStatus() {
		return upVideoStatus;
	}

	public String getVideoFilePath() {
		return videoFilePath;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public String getYards() {
		return yards;
	}

	/**
	 * The setters assign straight to the public fields; no change is written to the table until
	 * the object is saved through the database layer.
	 */
	public void setBroadCastStatus(String broadCastStatus) {
		this.broadCastStatus = broadCastStatus;
	}

	public void setClub_class(String club_class) {
		this.club_class = club_class;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPub_loc_id(String pub_loc_id) {
		this.pub_loc_id = pub_loc_id;
	}

	public void setPub_loc_name(String pub_loc_name) {
		this.pub_loc_name = pub_loc_name;
	}

	public void setSwing(String swing) {
		this.swing = swing;
	}

	public void setSync(String sync) {
		this.sync = sync;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setUpVideoStatus(String upVideoStatus) {
		this.upVideoStatus = upVideoStatus;
	}

	public void setVideoFilePath(String videoFilePath) {
		this.videoFilePath = videoFilePath;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public void setYards(String yards) {
		this.yards = yards;
	}
}
