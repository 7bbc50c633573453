/*
 * Lets the signed-in user pick a new portrait from a grid of popular portraits and save it to the
 * account. setupViews, called from onCreate, starts two independent requests: one shows the
 * current portrait in the circular image view, and the other fills the grid. Tapping a grid item
 * stores it in selectedItem, previews it and shows the save button. The right button sends that
 * item to setPopularPortrait, and the left button uses selectedItem and successSaved to decide
 * whether to ask before leaving and which result to return.
 */
package com.baidu.baidu_golf.passport;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.adapter.RecommendImageGridAdapter;
import com.baidu.baidu_golf.adapter.RecommendImageGridAdapter.Item;
import com.baidu.baidu_golf.widget.CircleImageView;
import com.baidu.baidu_golf.widget.RecommendImageAlertDialog;
import com.baidu.cloudsdk.common.imgloader.AsyncImageLoader.IAsyncImageLoaderListener;
import com.baidu.cloudsdk.common.imgloader.ImageManager;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.GetPopularPortraitsCallback;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.callback.SetPopularPortraitCallback;
import com.baidu.sapi2.dto.SetPopularPortraitDTO;
import com.baidu.sapi2.result.GetPopularPortraitsInfoResult;
import com.baidu.sapi2.result.GetPopularPortraitsInfoResult.PopularPortraitsInfo;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SetPopularPortraitResult;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 从热门头像推荐中选择
 * 
 */
public class ImageRecommendActivity extends TitleActivity {
    
    /**
     * Circular view that first shows the current portrait and then each tapped recommendation;
     * both views are bound in setupViews before either request starts.
     */
    CircleImageView imageView;
    GridView gridView;
    /**
     * 当前头像URL
     */
    String portraitUrl;
    
    /**
     * 选中图片数据
     */
    RecommendImageGridAdapter.Item selectedItem;
    
    /**
     * 是否成功保存
     */
    boolean successSaved;
    
    /**
     * finish当前页面标志
     */
    boolean finishCurrent;
    
    /**
     * Called when the portrait download completes, whether or not a bitmap arrived; progressDialog
     * may be null because the dialog is skipped when the activity is already finishing.
     */
    final void dismissDialog() {
        /**关闭下载提示框*/
        if (progressDialog != null && !ImageRecommendActivity.this.isFinishing())
            progressDialog.dismiss();
    }
    
    /**
     * 下载当前的头像以便显示
     */
    private void downloadPortrait(final String portraitUrl) {
        /**下载头像提示框*/
        if (!ImageRecommendActivity.this.isFinishing())
            progressDialog = ProgressDialog.show(ImageRecommendActivity.this, null, getString(R.string.passport_down_image_tips), true);
        // The loader reports through onComplete, which also has to close the progress dialog on
        // every outcome.
        ImageManager.getInstance().loadImage(ImageRecommendActivity.this, Uri.parse(portraitUrl), new IAsyncImageLoaderListener() {
            
            @Override
            public void onComplete(final Bitmap bitmap) {
                // A null bitmap is treated as a failed load: the user gets a toast and the view
                // keeps whatever it showed before.
                if (bitmap == null) {
                    Toast.makeText(ImageRecommendActivity.this, R.string.passport_load_portrait_fail, Toast.LENGTH_SHORT).show();
                } else {
                    imageView.setImageBitmap(null);
                    imageView.setImageBitmap(bitmap);
                    imageView.invalidate();
                }
                dismissDialog();
            }
        });
    }
    
    /**
     * Either downloads the known portraitUrl or, when it is empty, asks the account service for
     * user info, stores the returned portrait URL and calls itself again so the download branch
     * runs. If the info has no portrait, nothing is shown and no further call is made, so this
     * recursion goes at most two levels deep.
     */
    final void  getCurrentPortrait(){     
    	 if (!TextUtils.isEmpty(portraitUrl)) {
             downloadPortrait(portraitUrl);
         }else {
             // The current session's bduss authenticates the user-info request.
             SapiAccount sapiAccount = SapiAccountManager.getInstance().getSession();   
             SapiAccountManager.getInstance().getAccountService().getUserInfo(new GetUserInfoCallback() {
                 
                 @Override
                 public void onStart() {
                 }
                 
                 @Override
                 public void onSuccess(GetUserInfoResult result) {
                     if (!TextUtils.isEmpty(result.portrait)) {
                         portraitUrl = result.portrait;
                         getCurrentPortrait();
                     }
                 }
                 
                 @Override
                 public void onFinish() {
                 }
                 
                 @Override
                 public void onFailure(GetUserInfoResult result) {
                     // Message followed by the code in parentheses, e.g. message "x" with code 5
                     // shows as x(5).
                     Toast.makeText(ImageRecommendActivity.this, String.format("%s(%d)", result.getResultMsg(), result.getResultCode()), Toast.LENGTH_SHORT).show();
                 }
                 
                 @Override
                 public void onBdussExpired(GetUserInfoResult result) {
                     Toast.makeText(ImageRecommendActivity.this, result.getResultMsg(), Toast.LENGTH_SHORT).show();
                 }
             }, sapiAccount.bduss);
         } 
    }


    /**
     * 请求远程数据
     */
    private void getPopularPortraits() {
    	  // The session is read once and its bduss authenticates the popular-portraits request.
    	  final SapiAccount sapiAccount = SapiAccountManager.getInstance().getSession();
          SapiAccountManager.getInstance().getAccountService().getPopularPortraitsInfo(new GetPopularPortraitsCallback() {
              
              @Override
              public void onStart() {
              }
              
              @Override
              public void onSuccess(GetPopularPortraitsInfoResult result) {
                  // Each popular portrait becomes one grid item carrying its URL, series, number
                  // and myItem flag; the list is presized to the result count.
                  final List<RecommendImageGridAdapter.Item> list = new ArrayList<RecommendImageGridAdapter.Item>(result.popularPortraitsInfoList.size());
                  for (PopularPortraitsInfo info : result.popularPortraitsInfoList) {
                      list.add(new Item(info.url, info.series, info.num, info.myItem));
                  }
                  final RecommendImageGridAdapter adapter = new RecommendImageGridAdapter(ImageRecommendActivity.this, list);
                  gridView.setAdapter(adapter);
                  gridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                      @Override
                      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                          // The row id is cast to an int and used as an index into list, so the
                          // adapter's ids must equal positions in that list.
                          selectedItem = list.get((int) id);
                          // A selection now exists, so the save button becomes visible.
                          setBtnVisibility(View.VISIBLE, View.VISIBLE);
                          /**更新选中图像*/
                          ImageManager.getInstance().loadImage(ImageRecommendActivity.this, selectedItem.getImageUri(), new IAsyncImageLoaderListener() {
                              
                              @Override
                              public void onComplete(Bitmap bitmap) {
                            	  // Unlike downloadPortrait, a null bitmap here just clears the
                            	  // view, with no toast.
                            	  imageView.setImageBitmap( bitmap);
                              }
                          });
                          // Records the tapped position in the adapter and redraws the grid so it
                          // reflects the new selection.
                          adapter.setSelectPos(position);
                          adapter.notifyDataSetChanged();
                      }
                  });
              }
              
              @Override
              public void onFinish() {
              }
              
              @Override
              public void onFailure(GetPopularPortraitsInfoResult result) {
                  Toast.makeText(ImageRecommendActivity.this, result.getResultMsg(), Toast.LENGTH_LONG).show();
              }
          }, sapiAccount.bduss);
    }
    
    
   
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_activity_image_recommend);
        // Caps decoded images at 128 × 128 = 16384 pixels and sets the cache size to 100 on the
        // shared ImageManager, before setupViews starts any load.
        ImageManager.getInstance().setMaxNumOfPixels(128 * 128);
        ImageManager.getInstance().setMaxMemCacheSize(100);
        setupViews();
        successSaved = false;
        // finishCurrent is only ever set to true, so every successful save from the right button
        // also closes the page.
        finishCurrent = true;
    }
    
    @Override
    protected void onLeftBtnClick() {
        super.onLeftBtnClick();
        // An unsaved selection asks through a dialog; a saved portrait returns RESULT_OK; with no
        // selection the page returns RESULT_CANCELED.
        if ((selectedItem != null) && !successSaved) {
        	final RecommendImageAlertDialog dialog = new RecommendImageAlertDialog(ImageRecommendActivity.this);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Confirm saves through onRightBtnClick, which finishes with RESULT_OK on
                    // success; cancel leaves with RESULT_CANCELED; any other dismissal keeps the
                    // page open.
                    if (dialog.isConfirm()) {
                        // 保存头像
                        finishCurrent = true;
                        onRightBtnClick();
                    } else if (dialog.isCancel()) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                }
            });
            dialog.show();

        }else if (successSaved) {
            this.setResult(RESULT_OK);
            finish();
        }else {
        	 this.setResult(RESULT_CANCELED);
             finish();
        }
    }
    
    @Override
    protected void onRightBtnClick() {
        super.onRightBtnClick();
        // selectedItem must be non-null here, which holds when the save button was made visible by
        // a grid tap or when the leave dialog confirms a selection.
        SapiAccount sapiAccount = SapiAccountManager.getInstance().getSession();
        SetPopularPortraitDTO dto = new SetPopularPortraitDTO();
        dto.bduss = sapiAccount.bduss;
        dto.series = selectedItem.getSeries();
        dto.num = selectedItem.getNum();
        SapiAccountManager.getInstance().getAccountService().setPopularPortrait(new SetPopularPortraitCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(SetPopularPortraitResult result) {
                Toast.makeText(ImageRecommendActivity.this, R.string.passport_update_portrait_success, Toast.LENGTH_LONG).show();
                // Lets a later left-button press return RESULT_OK without asking again.
                successSaved = true;
                setResult(RESULT_OK);
                if (finishCurrent)
                    finish();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(SetPopularPortraitResult result) {
                // On failure the page stays open and successSaved keeps its previous value, so
                // leaving will still prompt.
                Toast.makeText(ImageRecommendActivity.this, result.getResultMsg(), Toast.LENGTH_LONG).show();
            }
        }, dto);
    }
    
    @Override
    protected void setupViews() {
        super.setupViews();
        // The save button stays hidden until an item is selected.
        if (selectedItem == null) {
            setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        } else {
            setBtnVisibility(View.VISIBLE, View.VISIBLE);
        }
        setTitleText(R.string.passport_set_recommend_title);
        mRightBtn.setText(R.string.passport_save);
        // Views are bound before the two requests below, since their callbacks write to imageView
        // and gridView.
        imageView = (CircleImageView) findViewById(R.id.image_portrait);
        gridView = (GridView) findViewById(R.id.grid_view);
        getCurrentPortrait();
        getPopularPortraits();
    }
    /**等待提示框*/
    private ProgressDialog progressDialog;
	
    
}
