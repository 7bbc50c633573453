/*
 * Binds a list of UserCommonBean rows, each showing an avatar, a name with gender, an optional
 * signature and a follow button. Each row's view is inflated once and then reused; its ViewHolder
 * is kept as the view's tag. The follow button's icon and its tap action both come from
 * follow_status: "0" not followed, "1" self, "2" followed. Before drawing, a row whose uid equals
 * the stored user id is forced to "1". Follow and unfollow taps are passed to the
 * IAttentionOnClick given to the constructor, along with the row position, the bean and a status
 * string.
 */
package com.baidu.baidu_golf.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.activity.CenterUserActionFragmentActivity;
import com.baidu.baidu_golf.bean.UserCommonBean;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.baidu.baidu_golf.utils.SharePreferencesUtils;
import com.baidu.baidu_golf.widget.AvasterPictureView;
import com.baidu.baidu_golf.widget.GenderTextView;

/**
 *@describe 用户列表adapter
 */
public class UserCommonListAdapter extends IBaseAdapter<UserCommonBean> {

	private SharePreferencesUtils mSharePreferencesUtils;
	/**
	 * Implemented by the screen that owns the list. The adapter only reports taps and never
	 * changes follow_status after a tap itself.
	 */
	public interface IAttentionOnClick{
		
		public void addAttentionOnClick(int post,UserCommonBean mUserCommonBean,String followStatus);
		
		public void cancleAttentionOnClick(int post,UserCommonBean mUserCommonBean,String followStatus);
	}
	
	IAttentionOnClick  iAttentionOnClick ;
	public UserCommonListAdapter(Context context ,IAttentionOnClick iAttentionOnClick ) {
		super(context);
		this.context = context;
		this.iAttentionOnClick = iAttentionOnClick ;
		// Supplies the current user's id. setData compares it with each row's uid.
		mSharePreferencesUtils = SharePreferencesUtils.getInstance(context);
	}

	@Override
	public View getView(final int i, View arg1, ViewGroup arg2) {

		ViewHolder holder = null;
		// A null view means nothing can be reused, so the layout is inflated and its holder is
		// tagged on it. Otherwise the holder is read back from the tag.
		if (arg1 == null) {
			arg1 = inflater.inflate(R.layout.layout_usercommon_list_item, null);
			holder = new ViewHolder(this,arg1);
			arg1.setTag(holder);
		} else {
			holder = (ViewHolder) arg1.getTag();
		}

		setData(holder, i);
		return arg1;
	}

	private void setData(ViewHolder holder, final int i) {

		// The bean is final because the click listeners below keep a reference to it after this
		// call returns.
		final UserCommonBean mUserCommonBean = (UserCommonBean) getItem(i);

		holder.img_head.setUser(mUserCommonBean, true);

		holder.img_head.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Tapping the avatar opens that user's page, passing 0 and the row's uid.
				CenterUserActionFragmentActivity.startActivity(context, 0,mUserCommonBean.uid);

			}
		});
		
		/**
		 * 设置名字和性别
		 */
		holder.mNickNme.setGenderText(
				mUserCommonBean.real_name, 
				mUserCommonBean.gender);
		
		// The signature view is set to GONE, not just emptied, so a row without a signature takes
		// no space for it.
		if(PublicUtils.isEmpty(mUserCommonBean.sign)){
			holder.mSign.setVisibility(View.GONE);
		}else{
			holder.mSign.setVisibility(View.VISIBLE);
			holder.mSign.setText(mUserCommonBean.sign);
		}
		
		/*
		 * 关注 0:未关注  1：自己 2：已关注
		 */
		if(mSharePreferencesUtils.getUserId().equals(mUserCommonBean.uid)){
			// This writes into the bean itself, so the user's own row keeps the "1" state from now
			// on. It shows the self icon, and a tap opens the user's own page instead of
			// following.
			mUserCommonBean.follow_status = "1";
		}
		
		setFollowStatus(holder.mAttention, mUserCommonBean.follow_status);
		
		// When tapped, "0" calls addAttentionOnClick with "1", and "2" calls
		// cancleAttentionOnClick with "2". Any other value, including "1", opens the user page.
		holder.mAttention.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//0:未关注  1：自己 2：已关注
				if(mUserCommonBean.follow_status.equals("0")){
					//未关注
					iAttentionOnClick.addAttentionOnClick(i, mUserCommonBean,"1");

				}else if(mUserCommonBean.follow_status.equals("2")){
					//已关注
					iAttentionOnClick.cancleAttentionOnClick(i, mUserCommonBean,"2");

				}else{
					//自已
					CenterUserActionFragmentActivity.startActivity(context, 0,mUserCommonBean.uid);
				}
				
			}
		});
		
	}

	static class ViewHolder {
		
		final UserCommonListAdapter adapter;

		public ViewHolder(UserCommonListAdapter adapter, View view) {

			this.adapter = adapter ;
			// 头像框
			img_head = (AvasterPictureView) view
					.findViewById(R.id.imagView_headGoods_grideview);
			mNickNme = (GenderTextView) view
					.findViewById(R.id.tv_nikename_grideview);
			mAttention = (TextView) view
					.findViewById(R.id.tv_attention_grideview);
			mSign = (TextView) view.findViewById(R.id.tv_isnext_grideview);
		}
		// 头像框
		AvasterPictureView img_head;
		// 昵称
		GenderTextView mNickNme;
		// 是否关注
		TextView mAttention;
		// 个人签名
		TextView mSign;

	}
	
	/**
	 * 设置关注图片
	 */
	public void setFollowStatus(TextView view,String followStatus){
		// Sets the right-hand drawable of the follow view. A value other than "0", "1" or "2"
		// changes nothing, so the view keeps whatever drawable it had before.
		if(followStatus.equals("0")){
			//未关注
			view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.no_attetion_xiao2x, 0);
	
		}else if(followStatus.equals("1")){
			//自已
			view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.my_user, 0);

		}else if(followStatus.equals("2")){
			//已关注
			view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.have_attention_xiao2x, 0);

		}
	}

}
