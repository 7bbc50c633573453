/*
 * A plain holder pairing a folder name with a list of paths, which starts empty for callers to
 * append to.
 */
package com.baidu.baidu_golf.utils.importvideo;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个文件夹及其中的视频路径
 */
public class FileTraversal {
	public String filename;
	public List<String> filecontent = new ArrayList<String>();
}
