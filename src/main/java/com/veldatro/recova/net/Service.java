/*
 * Declares the server API as a Retrofit interface: each method's annotations give the HTTP verb, a
 * path relative to the Retrofit base URL, and how arguments travel, as query parameters, form
 * fields, multipart parts or a raw body. Methods return either an rx Observable, whose request
 * runs on subscription, or a Call, which runs only when executed or enqueued, so callers must use
 * the style each method declares. Some paths serve several methods with different response types,
 * such as user/userInfo for both getUserInfo variants and injury/getInjuryInfoMenu1Page for
 * getTestInfo and getTestInfoForInput. The two upload overloads are told apart by their parameter
 * types.
 */
package com.veldatro.recova.net;

import com.veldatro.recova.function.UploadImageResponse;
import com.veldatro.recova.function.firstpage.bean.HomeBean;
import com.veldatro.recova.function.firstpage.plan.DetailBean;
import com.veldatro.recova.function.hurtinfo.guidepageone.GuidePageOneResponse;
import com.veldatro.recova.function.hurtinfo.guidepagetwo.GuidePageTwoResponse;
import com.veldatro.recova.function.hurtinfo.hurtinfoinput.HurtInfoInputResponse;
import com.veldatro.recova.function.hurtinfo.hurtposition.HurtPositionResponse;
import com.veldatro.recova.function.hurtinfo.hurttest.HurtTestResponse;
import com.veldatro.recova.function.loginreg.regester.GetCodeResponse;
import com.veldatro.recova.function.personal.fragment.PersonalResponse;
import com.veldatro.recova.function.personal.trainrecord.TrainRecordResponse;
import com.veldatro.recova.function.projection.enterproject.EnterProjectResponse;
import com.veldatro.recova.function.projection.projectlist.ProjectionResponse;
import com.veldatro.recova.function.projection.projectlistdetail.ProjectListDetailResponse;

import java.io.File;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * <p>
 * A network interface provides annotation with methods and their endpoints
 * <p/>
 */

public interface Service {


    /**
     * Takes no arguments: a GET on user/index whose response body the converter turns into a
     * HomeBean, emitted once by the Observable when it is subscribed to.
     */
    @GET("user/index")
    Observable<HomeBean> getHomeData();

    /**
     * Same pattern as getHomeData, for the user/indexDetailedPlan path, with the response read
     * into a DetailBean.
     */
    @GET("user/indexDetailedPlan")
    Observable<DetailBean> getDetailedPlan();

    //登录
    @FormUrlEncoded
    @POST("account/login")
    Observable<BaseResponse> login(
        @Field("telphone") String telphone,
        @Field("userPass") String userPass
    );

    /**
     * 获取验证码
     */
    @GET("account/getToken")
    Call<GetCodeResponse> getCode(
            @Query("telphone") String telphone,
            @Query("uuid") String uuid,
            @Query("version") String version
    );

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("account/register")
    Call<GetCodeResponse> regester(@FieldMap Map<String, String> value);

    //QQ登录QQLogin
    @FormUrlEncoded
    @POST("account/qqLogin")
    Observable<BaseResponse> qqLogin(@Field("uid") String uid,
                                     @Field("openid") String openid,
                                     @Field("unionid") String unionid,
                                     @Field("name") String name,
                                     @Field("iconurl") String iconurl,
                                     @Field("gender") String gender
    );

    //微信登录weiXinLogin
    @FormUrlEncoded
    @POST("account/wxLogin")
    Observable<BaseResponse> wxLogin(@Field("uid") String uid,
                                     @Field("openid") String openid,
                                     @Field("unionid") String unionid,
                                     @Field("name") String name,
                                     @Field("iconurl") String iconurl,
                                     @Field("gender") String gender
    );

    //微博登录weiBoLogin
    @FormUrlEncoded
    @POST("account/weiboLogin")
    Observable<BaseResponse> wbLogin(@Field("uid") String uid,
                                     @Field("openid") String openid,
                                     @Field("unionid") String unionid,
                                     @Field("name") String name,
                                     @Field("iconurl") String iconurl,
                                     @Field("gender") String gender
    );

    /**
     * Unlike getCode, which returns a Call, this returns an Observable; the telphone argument is
     * appended as a query parameter, so passing a value v sends
     * account/getResetPwdToken?telphone=v, with v URL-encoded.
     */
    @GET("account/getResetPwdToken")
    Observable<GetCodeResponse> getIdentifyingCode(@Query("telphone") String telphone);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("account/resetPassword")
    Observable<BaseResponse> resetPassword(
            @Field("telphone") String telphone,
            @Field("newUserPass") String newUserPass,
            @Field("code") String code,
            @Field("token") String token
    );


    /**
     * 设置用户喜欢的运动项目
     */
    @POST("user/setUserFavouriteSport")
    Call<BaseResponse> setUserSport(@Query("favouriteSportId") int favouriteSportId);


    //请求统计的接口
    @Headers({
            "Content-Type:application/json",
            "Accept: application/json",
    })
    @POST("program/generatingProgram")
    Call<BaseResponse> getResolveStastics(@Body RequestBody requestBody);

    /**
     * 用户个人信息界面
     */
    @GET("user/userInfo")
    Call<PersonalResponse> getUserInfo();

    /**
     * 用户个人信息界面
     */
    @GET("user/userInfo")
    Observable<PersonalResponse> getUserInfoObservable();

    /**
     * 用户训练记录
     */
    @GET("training/myTrainingRecord")
    Call<TrainRecordResponse> getTrainRecord(@Query("start") int start, @Query("count") int count);


    /**
     * Takes no arguments and returns a Call, so nothing is sent until the caller executes or
     * enqueues it; the body is converted into a HurtPositionResponse.
     */
    @GET("injury/getInjuryPositionMenu")
    Call<HurtPositionResponse> requestListData();

    /**
     * 以二进制形式上传文件
     */
    @Headers({"Content-Type:application/octet-stream"})
    @Multipart
    @POST("apis/utils/uploadImage")
    Call<String> upload(@Part("img") File body);

    /**
     * 以二进制形式上传文件
     */
    @FormUrlEncoded
    @Headers({"Content-Type:application/octet-stream"})
    @POST("apis/utils/upload")
    Call<UploadImageResponse> upload(@Field("body") byte[] body);

    /**
     * 上传文件
     */
    @Multipart
    @POST("apis/utils/upload")
    Call<UploadImageResponse> uploadImage(@Part MultipartBody.Part file);

    /**
     * 上传基本数据
     */
    @FormUrlEncoded
    @POST("user/editInfo")
    Call<BaseResponse> upLoadUserInfo(@Field("userName") String name,
                                      @Field("userImage") String userImage,
                                      @Field("userGender") int userGender,
                                      @Field("userBirthday") String userBirthday
    );

    /**
     * 训练完成后的训练记录
     */
    @POST("training/uploadTrainingRecord")
    Observable<BaseResponse> uploadTrainingRecord(@Query("courseId") int courseId, @Query("trainType") int trainType);

    /**
     * 1.伤痛问责：伤痛位置选择接口
     */
    @GET("injury/getFirstGuideMenu")
    Call<GuidePageOneResponse> getGuidePageOneData();

    /**
     * 伤痛位置加载中 2.伤痛问责：伤痛信息试查接口
     */
    @GET("injury/getSecondGuideMenu")
    Call<GuidePageTwoResponse> getGuidePageTwoData();

    /**
     * 伤痛部位试查详细页面 3.伤痛问责：伤痛部位试查接口
     */
    @GET("injury/getInjuryInfoMenu1Page")
    Call<HurtTestResponse> getTestInfo(@Query("positionId") int position);

    // 4.伤痛问责：伤痛部位信息录入接口
    @GET("injury/getInjuryInfoMenu1Page")
    Call<HurtInfoInputResponse> getTestInfoForInput(@Query("positionId") int position);

    // 5.伤痛问责：用户训练反馈信息
    @GET("injury/getInjuryInfoMenu2Page")
    Call<HurtInfoInputResponse> getInputInfo(@Query("positionId") int position, @Query("AMenuId") int aMenuId);

    // 获取课程类型列表
    @GET("course/courseTypeList")
    Call<ProjectionResponse> getProjectTypeList(
            @Query("login_user_id") String login_user_id,
            @Query("login_token") String login_token,
            @Query("version") String version,
            @Query("deviceId") String deviceId
    );

    // 获取单个类型的课程列表
    @GET("course/courseList")
    Call<ProjectListDetailResponse> getDetailTypeList(
            @Query("login_user_id") String login_user_id,
            @Query("login_token") String login_token,
            @Query("version") String version,
            @Query("courseTypeId") int courseTypeId,
            @Query("start") int start,
            @Query("count") int count
    );


    // 获取单个课程信息
    @GET("course/getCourseInfo")
    Call<EnterProjectResponse> getProjectDetail(@Query("login_user_id") String login_user_id, @Query("courseId") int courseId);


    // 参加课程训练
    @FormUrlEncoded
    @POST("course/participateTraining")
    Call<BaseResponse> attentProject(@Field("login_user_id") String login_user_id, @Field("courseId") int courseId);


    // 退出课程
    @POST("course/exitCourse")
    Call<BaseResponse> exitProject(@Query("courseId") int courseId);


    @GET
    @Streaming
    @Headers({"Accept-Ranges: none"})
    Call<ResponseBody> downloadFile(@Url String fileUrl);
}
