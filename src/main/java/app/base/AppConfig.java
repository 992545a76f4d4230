package app.base;

/**
 * 应用程序配置类：保存构建相关的常量
 */
public final class AppConfig {



    /**
     * 调试开关
     */
    public static final boolean debug = false;

    /**
     * baseLibrary包名 com.ms.baselibrary
     */
    public static final String baseLibraryPackage   = "com.ms.baselibrary";

    /**
     * buildType  release
     */
    public static final String buildType            = "release";
}
