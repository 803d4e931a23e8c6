/*
 * Sends asynchronous HTTP requests through LiteHttpUtils for tour details, course details,
 * chapters, the course home page, three paged lists (orders, courses, comments) and comment
 * posting. Each parsed response goes to the matching callback field, but only if it was set
 * through its setter before the reply arrives. All three paged lists share one page counter and
 * one loading flag, so they behave as a single pager. List and comment requests pass null to their
 * callback on failure. Detail, chapter and home requests give no callback on failure. Every
 * request except addCourseComment is skipped silently when NetUtils reports no connection.
 */
package com.jalvino.thailandtong.presenter.course;

import android.app.Activity;

import com.jalvino.thailandtong.model.bean.request.AddCourseCommentRequest;
import com.jalvino.thailandtong.model.bean.request.ChapterRequestBean;
import com.jalvino.thailandtong.model.bean.request.CourseCommentListRequest;
import com.jalvino.thailandtong.model.bean.request.CourseCommentResponse;
import com.jalvino.thailandtong.model.bean.request.CourseListRequest;
import com.jalvino.thailandtong.model.bean.response.BaseResponseBean;
import com.jalvino.thailandtong.model.bean.response.ChapterResponse;
import com.jalvino.thailandtong.model.bean.response.CourseHomeResponse;
import com.jalvino.thailandtong.model.bean.response.CourseListResponse;
import com.jalvino.thailandtong.model.bean.response.CourseOrderResponse;
import com.jalvino.thailandtong.model.bean.response.TuanResponse;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.fmmodule.model.FmVideoRequest;

public class CourseManager {
	
	private Activity activity;

	/**
	 * Each callback field is null until its setter runs; while it is null, the matching response
	 * is dropped without notice.
	 */
	ITuanDetail iTuanDetail;
	IChapterDetail iChapterDetail;
	ICourseHome iCourseHome;
	ICourseOrder iCourseOrder;
	ICourseList iCourseList;
	ICourseCommentList iCourseCommentList;
	/**
	 * Next page to request for order, course and comment lists alike; starts at 1 and moves up
	 * only when a list request succeeds.
	 */
	private int page_fromme = 1;
	/**
	 * Sent as the page size with every list request; changing it does not rescale page_fromme.
	 */
	private int page_size = 20;
	/**
	 * Cleared when a list load ends, and never set to true here.
	 */
	private boolean loading = false;
	IAddComment iAddComment;
	public CourseManager(Activity activity){
		this.activity = activity;
	}

	//获取团队
	public void getTuandDetail(String id,String batch_no) {

		//联网
		if (NetUtils.isConnected()) {

			// Reached only when a connection is reported; offline, the method returns with no
			// request and no callback.
			BaseRequestBean request = new BaseRequestBean();

			String url = APIURL.URL_TUAN_DETAIL();
			// Example: id "5" and batch_no "B1" give the endpoint URL followed by
			// "?id=5&batch_no=B1".
			if (id!=null&&!id.equals("")) {
				url=url+"?id="+id;
			}

			if (batch_no!=null&&!batch_no.equals("")) {
				url=url+"&batch_no="+batch_no;
			}
			// The response type parsed from JSON comes from the generic argument of this anonymous
			// subclass; every request here is built the same way.
			JsonAbsRequest<TuanResponse> zzGuideRequest = new JsonAbsRequest<TuanResponse>(url,request) {
			};

			zzGuideRequest.setHttpListener(new HttpListener<TuanResponse>() {

				@Override
				public void onSuccess(TuanResponse baseResponseBean, Response<TuanResponse> response) {
					super.onSuccess(baseResponseBean, response);


					if (iTuanDetail!=null) {
						// Only a successful reply reaches iTuanDetail; the failure handler below
						// forwards nothing, so the view gets no signal on error.
						iTuanDetail.onSuccess(baseResponseBean);
					}

				}


				@Override
				public void onFailure(HttpException e, Response<TuanResponse> response) {
					super.onFailure(e, response);

				}

				@Override
				public void onEnd(Response<TuanResponse> response) {
					super.onEnd(response);
				}

			});

			LiteHttpUtils.getInstance().executeAsync(zzGuideRequest);

		}

	}
	//获取课程详情
	public void getCourseDetail(String id) {

		//联网
		if (NetUtils.isConnected()) {

			BaseRequestBean request = new BaseRequestBean();

			String url = APIURL.URL_COURSE_DETAIL();
			if (id!=null&&!id.equals("")) {
				url=url+"?id="+id;
			}


			// Course details are parsed as TuanResponse and delivered to iTuanDetail, the same
			// callback as getTuandDetail, so a view issuing both cannot tell the two replies apart
			// by callback.
			JsonAbsRequest<TuanResponse> zzGuideRequest = new JsonAbsRequest<TuanResponse>(url,request) {
			};

			zzGuideRequest.setHttpListener(new HttpListener<TuanResponse>() {

				@Override
				public void onSuccess(TuanResponse baseResponseBean, Response<TuanResponse> response) {
					super.onSuccess(baseResponseBean, response);


					if (iTuanDetail!=null) {
						iTuanDetail.onSuccess(baseResponseBean);
					}

				}


				@Override
				public void onFailure(HttpException e, Response<TuanResponse> response) {
					super.onFailure(e, response);

				}

				@Override
				public void onEnd(Response<TuanResponse> response) {
					super.onEnd(response);
				}

			});

			LiteHttpUtils.getInstance().executeAsync(zzGuideRequest);

		}

	}
	//获取章节
	public void getChapterDetail(String id,String album_id) {

		//联网
		if (NetUtils.isConnected()) {

			// Chapter parameters travel in the request bean, not the URL; a null or empty id or
			// album_id is simply left unset on the bean.
			ChapterRequestBean request = new ChapterRequestBean();

			String url = APIURL.URL_CHAPTER_DETAIL();
			if (id!=null&&!id.equals("")) {
				request.setId(id);
			}
			if (album_id!=null&&!album_id.equals("")) {
				request.setAlbum_id(album_id);
			}

			JsonAbsRequest<ChapterResponse> zzGuideRequest = new JsonAbsRequest<ChapterResponse>(url,request) {
			};

			zzGuideRequest.setHttpListener(new HttpListener<ChapterResponse>() {

				@Override
				public void onSuccess(ChapterResponse baseResponseBean, Response<ChapterResponse> response) {
					super.onSuccess(baseResponseBean, response);


					if (iChapterDetail!=null) {
						iChapterDetail.onSuccess(baseResponseBean);
					}

				}


				@Override
				public void onFailure(HttpException e, Response<ChapterResponse> response) {
					super.onFailure(e, response);

				}

				@Override
				public void onEnd(Response<ChapterResponse> response) {
					super.onEnd(response);
				}

			});

			LiteHttpUtils.getInstance().executeAsync(zzGuideRequest);

		}

	}

	//获取课程首页
	public void getCourseHome() {

		//联网
		if (NetUtils.isConnected()) {

			// The course home request carries no parameters beyond an empty base bean.
			BaseRequestBean request = new BaseRequestBean();

			String url = APIURL.URL_COURSE_HOME();

			JsonAbsRequest<CourseHomeResponse> zzGuideRequest = new JsonAbsRequest<CourseHomeResponse>(url,request) {
			};

			zzGuideRequest.setHttpListener(new HttpListener<CourseHomeResponse>() {

				@Override
				public void onSuccess(CourseHomeResponse baseResponseBean, Response<CourseHomeResponse> response) {
					super.onSuccess(baseResponseBean, response);


					if (iCourseHome!=null) {
						iCourseHome.onSuccess(baseResponseBean);
					}

				}


				@Override
				public void onFailure(HttpException e, Response<CourseHomeResponse> response) {
					super.onFailure(e, response);

				}

				@Override
				public void onEnd(Response<CourseHomeResponse> response) {
					super.onEnd(response);
				}

			});

			LiteHttpUtils.getInstance().executeAsync(zzGuideRequest);

		}

	}
	//获取课程订单
	public void getCourseOrderList(final String pay_status) {

		//联网
		if (NetUtils.isConnected()) {

			// Uses the shared page counter, so the first call after construction asks for page 1
			// of size 20.
			FmVideoRequest videoRequest = new FmVideoRequest();
			videoRequest.setPage(page_fromme);
			videoRequest.setPage_size(page_size);
			videoRequest.setPay_status(pay_status);


			String url = APIURL.URL_COURSE_ORDER();
			JsonAbsRequest<CourseOrderResponse> zzRequest = new JsonAbsRequest<CourseOrderResponse>(url,videoRequest) {
			};

			zzRequest.setHttpListener(new HttpListener<CourseOrderResponse>() {

				@Override
				public void onSuccess(CourseOrderResponse baseResponseBean, Response<CourseOrderResponse> response) {
					super.onSuccess(baseResponseBean, response);

					// The page advances only on success, so a failed page is asked for again next
					// time. Example: page 1 succeeds, page_fromme becomes 2, and the next call
					// requests page 2.
					page_fromme++;
					loading = false;

					if (iCourseOrder!=null) {
						iCourseOrder.onSuccess(baseResponseBean);
					}


				}


				@Override
				public void onFailure(HttpException e, Response<CourseOrderResponse> response) {
					super.onFailure(e, response);
					// No answer: handed on as null, which ends the list on the caller's side.
					loading = false;
					if (iCourseOrder!=null) {
						iCourseOrder.onSuccess(null);
					}
				}

				@Override
				public void onEnd(Response<CourseOrderResponse> response) {
					super.onEnd(response);
				}

			});

			LiteHttpUtils.getInstance().executeAsync(zzRequest);

		}

	}
	//获取课程列表
	public void getCourseList(final String cate_id) {

		//联网
		if (NetUtils.isConnected()) {

			CourseListRequest videoRequest = new CourseListRequest();
			videoRequest.setPage(page_fromme);
			videoRequest.setPage_size(page_size);
			// cate_id is passed as given, with no blank check, unlike the id handling in the
			// detail methods.
			videoRequest.setCate_id(cate_id);


			String url = APIURL.URL_COURSE_LIST();
			JsonAbsRequest<CourseListResponse> zzRequest = new JsonAbsRequest<CourseListResponse>(url,videoRequest) {
			};

			zzRequest.setHttpListener(new HttpListener<CourseListResponse>() {

				@Override
				public void onSuccess(CourseListResponse baseResponseBean, Response<CourseListResponse> response) {
					super.onSuccess(baseResponseBean, response);

					// Because the counter is shared, a success here also moves the page that the
					// order and comment lists will request next.
					page_fromme++;
					loading = false;

					if (iCourseList!=null) {
						iCourseList.onSuccess(baseResponseBean);
					}


				}


				@Override
				public void onFailure(HttpException e, Response<CourseListResponse> response) {
					super.onFailure(e, response);
					// No answer: handed on as null, which ends the list on the caller's side.
					loading = false;
					if (iCourseList!=null) {
						iCourseList.onSuccess(null);
					}
				}

				@Override
				public void onEnd(Response<CourseListResponse> response) {
					super.onEnd(response);
				}

			});

			LiteHttpUtils.getInstance().executeAsync(zzRequest);

		}

	}

	//添加评论
	public void addCourseComment(String id, String score, String content, String title) {
		// No connectivity check is made here; the request is always queued, and any HTTP failure
		// hands iAddComment null.
		String url = APIURL.URL_ADD_COMMENT_COURSE();

		AddCourseCommentRequest addCourseCommentRequest = new AddCourseCommentRequest();
		addCourseCommentRequest.setId(id);
		addCourseCommentRequest.setScore(score);
		addCourseCommentRequest.setContent(content);
		addCourseCommentRequest.setTitle(title);


		JsonAbsRequest<BaseResponseBean> fmCateRequest = new JsonAbsRequest<BaseResponseBean>(url, addCourseCommentRequest) {
		};

		fmCateRequest.setHttpListener(new HttpListener<BaseResponseBean>() {
			@Override
			public void onSuccess(BaseResponseBean fmCateResponse, Response<BaseResponseBean> response) {
				super.onSuccess(fmCateResponse, response);
				if (iAddComment!=null) {
					iAddComment.onSuccess(fmCateResponse);
				}
			}


			@Override
			public void onFailure(HttpException e, Response<BaseResponseBean> response) {
				super.onFailure(e, response);
				if (iAddComment!=null) {
					// Passing null on failure lets the view tell a failed post apart from a server
					// reply.
					iAddComment.onSuccess(null);
				}
			}

			@Override
			public void onEnd(Response<BaseResponseBean> response) {
				super.onEnd(response);
			}
		});

		LiteHttpUtils.getInstance().executeAsync(fmCateRequest);
	}
	//获取评论
	public void getCourseCommentList(final String id , int from) {

		//联网
		if (NetUtils.isConnected()) {

			CourseCommentListRequest videoRequest = new CourseCommentListRequest();
			// Comment pages use the same shared counter as the course and order lists.
			videoRequest.setPage(page_fromme);
			videoRequest.setPage_size(page_size);
			videoRequest.setId(id);


			// 11: course comments, 10: group tour comments
			String url = APIURL.URL_COURSE_COMMENT_LIST();
			// Any value other than 10 keeps the course comment URL set above, so 11 only repeats
			// that default.
			if (from==11) {
				url = APIURL.URL_COURSE_COMMENT_LIST();
			}else if(from==10){
				url = APIURL.URL_COURSE_COMMENT_LIST_TUAN();
			}

			JsonAbsRequest<CourseCommentResponse> zzRequest = new JsonAbsRequest<CourseCommentResponse>(url,videoRequest) {
			};

			zzRequest.setHttpListener(new HttpListener<CourseCommentResponse>() {

				@Override
				public void onSuccess(CourseCommentResponse baseResponseBean, Response<CourseCommentResponse> response) {
					super.onSuccess(baseResponseBean, response);

					// Same paging rule as the other lists: advance on success, keep the page on
					// failure.
					page_fromme++;
					loading = false;

					if (iCourseCommentList!=null) {
						iCourseCommentList.onSuccess(baseResponseBean);
					}


				}


				@Override
				public void onFailure(HttpException e, Response<CourseCommentResponse> response) {
					super.onFailure(e, response);
					// No answer: handed on as null, which ends the list on the caller's side.
					loading = false;
					if (iCourseCommentList!=null) {
						iCourseCommentList.onSuccess(null);
					}
				}

				@Override
				public void onEnd(Response<CourseCommentResponse> response) {
					super.onEnd(response);
				}

			});

			LiteHttpUtils.getInstance().executeAsync(zzRequest);

		}

	}


	public ITuanDetail getiTuanDetail() {
		return iTuanDetail;
	}

	/**
	 * One callback serves both getTuandDetail and getCourseDetail.
	 */
	public void setiTuanDetail(ITuanDetail iTuanDetail) {
		this.iTuanDetail = iTuanDetail;
	}
	/**
	 * Called only on success, with the parsed body of either a tour or a course detail request.
	 */
	public interface ITuanDetail {
		void onSuccess(TuanResponse response);
	}
	public IChapterDetail getiChapterDetail() {
		return iChapterDetail;
	}

	public void setiChapterDetail(IChapterDetail iChapterDetail) {
		this.iChapterDetail = iChapterDetail;
	}
	/**
	 * Called only on success; a failed chapter request produces no call.
	 */
	public interface IChapterDetail {
		void onSuccess(ChapterResponse response);
	}


	public ICourseHome getiCourseHome() {
		return iCourseHome;
	}

	public void setiCourseHome(ICourseHome iCourseHome) {
		this.iCourseHome = iCourseHome;
	}
	/**
	 * Called only on success; a failed home request produces no call.
	 */
	public interface ICourseHome {
		void onSuccess(CourseHomeResponse response);
	}

	public ICourseOrder getiCourseOrder() {
		return iCourseOrder;
	}

	public void setiCourseOrder(ICourseOrder iCourseOrder) {
		this.iCourseOrder = iCourseOrder;
	}
	/**
	 * Receives the parsed page on success and null on failure.
	 */
	public interface ICourseOrder {
		void onSuccess(CourseOrderResponse response);
	}

	public ICourseList getiCourseList() {
		return iCourseList;
	}

	public void setiCourseList(ICourseList iCourseList) {
		this.iCourseList = iCourseList;
	}
	/**
	 * Receives the parsed page on success and null on failure.
	 */
	public interface ICourseList {
		void onSuccess(CourseListResponse response);
	}

	public int getPage_fromme() {
		return page_fromme;
	}

	/**
	 * Resets paging, for example setPage_fromme(1) before reloading a list or switching between
	 * the order, course and comment lists; otherwise the next request continues from the shared
	 * page.
	 */
	public void setPage_fromme(int page_fromme) {
		this.page_fromme = page_fromme;
	}

	public int getPage_size() {
		return page_size;
	}

	/**
	 * Takes effect on the next list request; page_fromme is not adjusted, so the offset of later
	 * pages changes.
	 */
	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}

	/**
	 * Reports the flag that the list success and failure handlers reset to false.
	 */
	public boolean isLoading() {
		return loading;
	}

	/**
	 * Callers use this flag to avoid overlapping page loads. This class only clears it when a load
	 * ends.
	 */
	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public IAddComment getiAddComment() {
		return iAddComment;
	}

	public void setiAddComment(IAddComment iAddComment) {
		this.iAddComment = iAddComment;
	}
	/**
	 * Receives the server reply on success and null on failure.
	 */
	public interface IAddComment {
		void onSuccess(BaseResponseBean response);
	}

	public ICourseCommentList getiCourseCommentList() {
		return iCourseCommentList;
	}

	public void setiCourseCommentList(ICourseCommentList  iCourseCommentList) {
		this.iCourseCommentList = iCourseCommentList;
	}
	/**
	 * Receives the parsed comment page on success and null on failure, for both course and tour
	 * comments.
	 */
	public interface ICourseCommentList {
		void onSuccess(CourseCommentResponse response);
	}
}
