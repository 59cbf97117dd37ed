package com.veldatro.recova.application;

/**
 * 运行期间在内存中保存的全局值.
 */
public class Config {

    /**
     * 登录令牌, 网络请求以login_token参数携带. 启动时由App从保存的令牌恢复, 退出登录时置空.
     */
    public static String TOKEN;

    /**
     * 修改资料后的新昵称, 个人页面显示后置空.
     */
    public static String nickName;

    /**
     * 新上传头像的地址, 个人页面显示后置空.
     */
    public static String headicon;

    /**
     * 默认的指导视频, 相对于AppConfig.SERVER_PIC的路径.
     */
    public static final String TEST_URL = "video/guide_default.mp4";

    /**
     * ijk播放器的native库是否已加载.
     */
    public static boolean HAS_LOAD_IJK = false;
}
