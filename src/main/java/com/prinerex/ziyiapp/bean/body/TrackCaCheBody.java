package com.prinerex.ziyiapp.bean.body;

//定位轨迹缓存body (字段未知: 调用方 TrackActivity 缺失, 见 api.md #58)
public class TrackCaCheBody {
}
