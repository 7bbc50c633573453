/*
 * Lets the user rate a finished course order and post a comment on it. satrtActivity passes the
 * order as the serializable extra "courseInfo", which loadXml reads back and setData uses to fill
 * the course labels. A click on the addComment button collects three star ratings and the trimmed
 * comment text for addCommentData. That method posts an add_comment request with the session
 * cookie. On errno 0 it reports success, broadcasts ORDER_LIST locally and moves on to
 * CourseOrderFragmentSupport.
 */
package com.baidu.baidu_golf.activity.order;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.bean.CourseOrderInfo;
import com.baidu.baidu_golf.fragment.CourseOrderFragmentSupport;
import com.baidu.baidu_golf.net.RequestParam;
import com.baidu.baidu_golf.net.Urls;
import com.baidu.baidu_golf.utils.ErrorCodeHelp;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.a.d;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.f;
import com.lidroid.xutils.j;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 添加评论数据
 *
 */
public class AddCommentActivity extends BaseActivity {

    @ViewInject(R.id.course_satdifiedBar)
    private RatingBar course_satidfiedBar;  // 课程满意度
    @ViewInject(R.id.coach_satdifiedBar)
    private RatingBar coach_satisfiedBar;   // 教练满意度
    @ViewInject(R.id.place_satisfiedBar)
    private RatingBar place_satisfiedBar;   //上课地点满意度
    @ViewInject(R.id.course_EditText)
    private EditText course_EditText;       // 课程心得EditText
    @ViewInject(R.id.course_name)
    private TextView course_name;
    @ViewInject(R.id.order_total)
    private TextView order_total;
    @ViewInject(R.id.course_level)
    private TextView course_level;          // 课程级别
    @ViewInject(R.id.course_place)
    private TextView course_place;          // 课程地点

    /**
     * Null when the screen was opened without the extra, in which case addCommentData sends
     * nothing.
     */
    private CourseOrderInfo courseOrderInfo;      // 初始化传递过来的课程订单信息

    /**
     * 打开评论界面并传入课程订单信息
     */
    public static void satrtActivity(Context context,CourseOrderInfo courseOrderInfo) {
        Intent intent = new Intent(context,AddCommentActivity.class);
        intent.putExtra("courseInfo", courseOrderInfo);
        context.startActivity(intent);
    }


    @Override
    public void loadXml() {
        setContentView(R.layout.activity_comment);
        j.a(this);
        getIntentExtra();
    }

    /**
     * 从其他界面传递过来的数据
     */
    public void getIntentExtra() {
        courseOrderInfo = (CourseOrderInfo) getIntent().getSerializableExtra("courseInfo");
    }

    @Override
    public void init() {
        // Only this button is registered here, and onClick submits without reading its flag.
        findViewById(R.id.addComment).setOnClickListener(this);
    }

    /**
     * 设置页面数据
     */
    @Override
    public void setData() {
        course_name.setText(courseOrderInfo.name);
        course_level.setText(courseOrderInfo.level_str);
        course_place.setText(courseOrderInfo.location_name);
        // Shows the original price with a yuan sign in front, so 199 becomes ￥199.
        order_total.setText("￥" + courseOrderInfo.original_price);
    }

    @Override
    public void onClick(int flag) {
        // 获取课程、教练、地点评星
        String course_star = String.valueOf(course_satidfiedBar.getRating());
        // Ratings are floats turned into text, so three stars are sent as "3.0".
        String coach_star = String.valueOf(coach_satisfiedBar.getRating());
        String location_star = String.valueOf(place_satisfiedBar.getRating());
        String comment = course_EditText.getText().toString().trim();
        // 请求接口添加用户评论信息
        addCommentData(course_star, location_star, coach_star, comment);
    }

    /**
     * Parameters come in course, location, coach order, and onClick passes the ratings in that
     * order.
     */
    public void addCommentData(String course_star,String location_star,String coach_star,String comment) {
        if (courseOrderInfo != null) {
            RequestParam params = new RequestParam();
            params.addHeader("Cookie", IApplication.getCookieInstance());
            params.addParam("action", "add_comment");
            params.addParam("order_id", courseOrderInfo.m_order_id);
            params.addParam("course_star", course_star);
            params.addParam("location_id", courseOrderInfo.m_location_id);
            params.addParam("location_star", location_star);
            // coach_id and anon are fixed at "1" rather than taken from the order.
            params.addParam("coach_id", "1");
            params.addParam("coach_star", coach_star);
            params.addParam("comment", comment);
            params.addParam("anon", "1");
            // The loading dialog opens when the request starts and closes on both failure and
            // success.
            mHttpUtils.a(HttpRequest.HttpMethod.POST,Urls.ADD_COMMENT, params, new d<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    loadingDialog.show();
                }

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    // A network failure only closes the dialog and shows no message.
                    loadingDialog.close();
                }

                @Override
                public void onSuccess(f<String> data) {
                    loadingDialog.close();
                    JSONObject jobj = JSONObject.parseObject(data.a);
                    PublicUtils.log("data:" + jobj.toJSONString());
                    // getIntValue yields 0 when errno is absent, so such a reply counts as
                    // success.
                    int errno = jobj.getIntValue("errno");
                    // 0:评论成功，10106：课程不存在
                    if(errno == 0){
                        showText("已评价成功");
                        // Notifies in-app receivers registered for the ORDER_LIST action.
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("ORDER_LIST"));
                        goNext(CourseOrderFragmentSupport.class);
                    }else if(errno == 10108){
                        ErrorCodeHelp.showErrorCode(mContext,errno);
                    }else if(errno == 10106){
                        showText("课程不存在");
                    }
                }

            });
        }
    }

}
