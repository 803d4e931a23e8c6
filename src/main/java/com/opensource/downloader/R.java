package com.opensource.downloader;

/** Automatically generated file. DO NOT MODIFY */
public final class R
{
	public final static class string
	{
		public final static int app_name = 0x7f09015e;
	}
}
