package com.altarel.app.api.data.homepage;

/**
 * 轮播图数据实体类
 */
public class BannerInfo{}
