package com.prinerex.ziyiapp.bean.json;

/**
 * 版本信息Entity模型类
 * (字段未知: 唯一的读取者 util/UpdateManager 缺失, 见 api.md #2)
 *
 */
public class VersionInfoEntity {
}
