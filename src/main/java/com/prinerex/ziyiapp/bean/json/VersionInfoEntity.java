/*
 * Read-only model of an app version: number, name, package download address and update notes. No
 * setter or constructor assigns the fields, so only reflective parsing fills them.
 */
package com.prinerex.ziyiapp.bean.json;

/**
 * 版本信息Entity模型类
 *
 */
public class VersionInfoEntity {
    /** 版本号 */
    private int VersionCode;
    /** 版本名 */
    private String VersionName;
    /** 安装包下载地址 */
    private String DownloadUrl;
    /** 更新内容 */
    private String UpdateContent;

    public int getVersionCode() {
        return VersionCode;
    }

    public String getVersionName() {
        return VersionName;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public String getUpdateContent() {
        return UpdateContent;
    }
}
