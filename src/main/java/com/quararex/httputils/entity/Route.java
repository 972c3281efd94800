/*
 * Bean for one entry of the routing table; RouteConfig.getRoutURL matches its module and area
 * against the requested ones and returns its URL. The setters do no checks, so any string field
 * may be null, and the int id defaults to 0.
 */
package com.quararex.httputils.entity;

public class Route {
	/**
	 * 路由模块描述
	 */
	private String routerDesc;
	/**
	 * 路由模块Id
	 */
	private int routerId;
	/**
	 * 路由模块
	 */
	private String routerModule;

	/**
	 * 路由模块地址
	 */
	private String routerUrl;

	/**
	 * 路由模块区域
	 */
	private String routerArea;

	public String getRouterDesc() {
		return routerDesc;
	}

	public void setRouterDesc(String routerDesc) {
		this.routerDesc = routerDesc;
	}

	public int getRouterId() {
		return routerId;
	}

	public void setRouterId(int routerId) {
		this.routerId = routerId;
	}

	public String getRouterModule() {
		return routerModule;
	}

	public void setRouterModule(String routerModule) {
		this.routerModule = routerModule;
	}

	public String getRouterUrl() {
		return routerUrl;
	}

	public void setRouterUrl(String routerUrl) {
		this.routerUrl = routerUrl;
	}

	public String getRouterArea() {
		return routerArea;
	}

	public void setRouterArea(String routerArea) {
		this.routerArea = routerArea;
	}

}
