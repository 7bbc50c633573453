/*
 * Finds the device's videos through the MediaStore, groups their paths by the folder that holds
 * them, and decodes scaled bitmaps from file paths off the UI thread. listAlldir queries the video
 * paths, and LocaVideoFileList groups them into FileTraversal entries keyed by folder name.
 * imgExcute starts a LoadBitAsynk, which decodes the file with getPathBitmap in the background and
 * hands the bitmap to an ImgCallBack on the UI thread. The content queries and the decoding go
 * through the Context given at construction.
 */
package com.baidu.baidu_golf.utils.importvideo;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.baidu.baidu_golf.utils.PublicUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class LoadLocalVideoUtil {

	Context context;
    private final int maxSelecedSize =5 * 1024;
	public LoadLocalVideoUtil(Context context) {
		this.context = context;
	}
	
	/**
	 * 获取本地视频列表，按所在文件夹分组
	 */
	public List<FileTraversal> LocaVideoFileList() {
		
		List<FileTraversal> filelist = new ArrayList<>();
		List<String> allVideoList = listAlldir();
		PublicUtils.log("allVideoList:"+allVideoList.toString());
		List<String> fileinfo = new ArrayList<>();
		if(allVideoList != null){
			// The TreeSet drops duplicate folder names and keeps the rest sorted, so the result
			// has one entry per distinct name, in alphabetical order. Folders with the same name
			// under different parents share one entry.
			Set<String> folderNames = new TreeSet<String>();
			for (int i = 0; i < allVideoList.size(); i++) {
				String folder = getfileinfo(allVideoList.get(i));
				fileinfo.add(folder);
			}
			
			for (int i = 0; i < fileinfo.size(); i++) {
				folderNames.add(fileinfo.get(i));
				
			}
			
			String[] fileinfoarray=folderNames.toArray(new String[0]);
			for (int i = 0; i < fileinfoarray.length; i++) {
				String filedata = fileinfoarray[i];
				FileTraversal fileTraversal = new FileTraversal();
				fileTraversal.filename = filedata;
				filelist.add(fileTraversal);
			}
			

			// Each folder entry scans every path again, so the work grows with folders times
			// videos. Within a folder, paths keep their query order.
			for (int i =0; i < filelist.size(); i++) {
				for (int j =0; j < allVideoList.size(); j++) {
					String folder = getfileinfo(allVideoList.get(j));
					if (filelist.get( i).filename.equals(folder)) {
						filelist.get(i).filecontent.add(allVideoList.get(j));
						
					}
					
				}
				
			}
			return filelist;
		}
		
		
		return filelist;

	}
	/**缩放图片*/
	public Bitmap getPathBitmap(Uri uri, int with, int height)
			throws IOException {
		BitmapFactory.Options option = new BitmapFactory.Options();

		// The first pass reads only the size, which consumes the stream, so a second stream is
		// opened for the real decode. Each stream is closed once it is read.
		option.inJustDecodeBounds = true;

		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			BitmapFactory.decodeStream(in, null, option);
		}
		// Each axis gets a factor rounded up. A 1920x1080 source with a 180x180 target gives hori
		// 11 and verl 6, so inSampleSize becomes 11. If either factor is 1 or less, the image is
		// decoded at full size.
		int hori = (int) Math.ceil((float) option.outWidth / with);

		int verl = (int) Math.ceil((float) option.outHeight / height);
		if (hori > 1 && verl > 1) {

			if (hori > verl) {

				option.inSampleSize = hori;
			} else {
				option.inSampleSize = verl;
			}
		}
		option.inJustDecodeBounds = false;

		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			return BitmapFactory.decodeStream(in, null, option);
		}

	}

	/** 返回路径中所在文件夹的名称 */
	public String getfileinfo(String path) {
		// For /sdcard/DCIM/Camera/a.mp4 the split gives five parts, and index length-2 yields
		// Camera. A path with no slash makes the index -1 and throws.
		String[] split = path.split("/");
		String folder = null;
		if (split != null) {
			folder = split[split.length-2];
		}

		return folder;
	}
	
	public class LoadBitAsynk extends AsyncTask<String, Integer, Bitmap> {
		ImageView imageView;
		ImgCallBack icb ;
 
		LoadLocalVideoUtil util = null;
		private String currentPath;

		LoadBitAsynk(LoadLocalVideoUtil util,ImageView imageView, ImgCallBack icb) {
			this.util = util;
			this.imageView = imageView;
			this.icb = icb;
		}

		@Override
		protected Bitmap doInBackground(String... params) {

			Bitmap bitmap = null;
			try {

				if (params != null) {
					currentPath = params[0];

						// params[1] is an optional square target size given as text, and an absent
						// or empty value falls back to 180 by 180. Non-numeric text throws
						// NumberFormatException, which the IOException catch does not handle.
						if (params.length > 1 && !"".equals(params[1])) {
							int size = Integer.parseInt(params[1]);
							bitmap=util.getPathBitmap(Uri.fromFile(new File(
									params[0])), size, size);
						}else {
							bitmap=util.getPathBitmap(Uri.fromFile(new File(
									params[0])), 180, 180);
						}
					

				}

			} catch (IOException e) {

				e.printStackTrace();
			}

			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {

			super.onPostExecute(result);
			// This runs on the UI thread. A failed decode leaves result null, so the callback is
			// skipped, and currentPath tells the receiver which request the bitmap belongs to.
			if (result != null) {
				icb.resultImgCall(imageView, result,currentPath);
			}

		}
	}
	
	/**外部调用图片执行*/
	public void imgExcute(ImageView imageView, ImgCallBack icb,
			String... params) {
		
		// The params go to doInBackground, with the file path first and then the optional size.
		new LoadBitAsynk(this,imageView, icb).execute(params);

	}
	
	
	/**
	 * 获取所有视频
	 */
	public ArrayList<String> listAlldir() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
		intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, maxSelecedSize);
	    // getData returns the external video content URI given to the Intent constructor, and the
	    // query below uses it.
	    Uri uri = intent.getData();
	    
	    ArrayList<String> paths = new ArrayList<>();
		String[] projection = {
				MediaStore.Video.Media.DATA
		};

		Cursor cursor = context.getContentResolver().query(uri, projection, null,
				null, null);
		StringBuffer sb = new StringBuffer();
		// Each row holds the file path from the DATA column, which is turned into an absolute path
		// before it is collected.
		while (cursor.moveToNext()) {

			String path = cursor.getString(0);
			sb.append(path);
			File file = new File(path);
			path = file.getAbsolutePath();
			paths.add(path);
		}
		cursor.close();
		PublicUtils.log("listAlldir:" + sb);
		return paths;
	}
	

	
}
