package com.jalvino.thailandtong.model.bean.response;

/**
 * A guide route; only a parameter type of INavigatePicture, which nothing implements here.
 */
public class Route {
}
