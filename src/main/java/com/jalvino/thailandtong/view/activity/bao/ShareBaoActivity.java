/*
 * Shows a share card for the BaoBean and type passed through open(). Tapping a share or download
 * button renders the card layout to a fixed-width bitmap and writes it as a PNG to external
 * storage. The path goes to ShareUtil for sharing, or a toast is shown for a download. picPath and
 * picPath_Download hold the last saved file, and an empty string marks a failed save. Those two
 * fields are how the save methods report back to share and downloadPic.
 */
package com.jalvino.thailandtong.view.activity.bao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.BaoBean;
import com.jalvino.thailandtong.model.bean.response.DateBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.bratetra.basecomponet.umeng.ShareUtil;

import java.io.File;
import java.io.FileOutputStream;

public class ShareBaoActivity extends BaseActivity implements View.OnClickListener {

  BaoBean baoBean;
  ImageView iv_pic;
  ImageView iv_close;
  ImageView iv_share_wechat;
  ImageView iv_share_circle;
  ImageView iv_share_weibo;
  ImageView iv_share_qq;
  ImageView iv_download;
  TextView tv_title, tv_from, tv_day, tv_lunar, tv_date, tv_narration;
  LinearLayout ll_share_view;

  //截图后图片的位置
  private String picPath = "";
  /**
   * Stays set after a successful save, which is what lets downloadPic skip rendering again.
   */
  private String picPath_Download = "";

  Activity activity;

  /**
   * "painting" or "bao" selects the narration line; any other value or null leaves the layout's
   * own text.
   */
  String type;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activity = this;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // 隐藏状态栏
      Window window = getWindow();
      window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
    setContentView(R.layout.activity_share_bao);
    baoBean = (BaoBean) getIntent().getSerializableExtra("bean");
    type = getIntent().getStringExtra("type");
    initView();
    refreshUI();
  }

  private void initView() {
    iv_pic = (ImageView) findViewById(R.id.iv_pic);
    iv_close = (ImageView) findViewById(R.id.iv_close);
    iv_close.setOnClickListener(this);
    iv_share_wechat = (ImageView) findViewById(R.id.iv_share_wechat);
    iv_share_wechat.setOnClickListener(this);
    iv_share_circle = (ImageView) findViewById(R.id.iv_share_circle);
    iv_share_circle.setOnClickListener(this);
    iv_share_weibo = (ImageView) findViewById(R.id.iv_share_weibo);
    iv_share_weibo.setOnClickListener(this);
    iv_share_qq = (ImageView) findViewById(R.id.iv_share_qq);
    iv_share_qq.setOnClickListener(this);
    iv_download = (ImageView) findViewById(R.id.iv_download);
    iv_download.setOnClickListener(this);

    //文字内容
    tv_title = (TextView) findViewById(R.id.tv_title);
    tv_from = (TextView) findViewById(R.id.tv_from);
    tv_day = (TextView) findViewById(R.id.tv_day);
    tv_lunar = (TextView) findViewById(R.id.tv_lunar);
    tv_date = (TextView) findViewById(R.id.tv_date);
    tv_narration = (TextView) findViewById(R.id.tv_narration);
    ll_share_view = (LinearLayout) findViewById(R.id.ll_share_view);
  }

  private void refreshUI() {
    if (baoBean != null) {
      tv_title.setText(baoBean.getTitle());
      tv_from.setText(baoBean.getMuseum());
      String img_url = baoBean.getMiddling_img();
      // The image loads asynchronously, so a share tapped before it finishes renders the card
      // without the picture.
      ImageLoader.getInstance().displayImage(img_url, iv_pic, DisplayImageOption.getRectangleImageOptions(0, 0, 0));

      DateBean dateBean = baoBean.getDate();
      if (dateBean != null) {
        tv_lunar.setText(dateBean.getLunar());//农历
        tv_day.setText(dateBean.getDay());//日期
        tv_date.setText(dateBean.getSolar() + " " + dateBean.getWeek());
      }
    }
    if (type != null) {
      if (type.equals("painting")) {
        tv_narration.setText("一日一画，与艺术不期而遇");
      } else if (type.equals("bao")) {
        tv_narration.setText("每天学点历史，从「每日一宝」开始");
      }
    }
  }

  /**
   * 将view生成bitmap，并保存到SD卡
   */
  public void viewSaveToImage(View view, boolean isDrawWhiteBg) {
    // The bitmap is rendered before the storage check, so it is built even when the save then
    // fails.
    Bitmap cachebmp = loadBitmapFromView(view, isDrawWhiteBg);
    FileOutputStream fos;
    try {
      boolean isHasSDCard = Environment.getExternalStorageState().equals(
              Environment.MEDIA_MOUNTED);
      // When storage is not mounted or the write fails, picPath is emptied below and share stops.
      if (isHasSDCard) {
        picPath = FileUtil.getCameraImgPath();
        File file = new File(picPath);
        fos = new FileOutputStream(file);
        // PNG is lossless, so the quality argument of 90 is ignored by compress.
        cachebmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
        fos.flush();
        fos.close();
      } else {
        throw new Exception("创建文件失败!");
      }
    } catch (Exception e) {
      e.printStackTrace();
      picPath = "";
    }
    view.destroyDrawingCache();
  }

  /**
   * Flattens transparency by compositing every pixel over white and returns a new opaque bitmap of
   * the same size; a null input gives null.
   */
  public Bitmap changeColor(Bitmap bitmap) {
    if (bitmap == null) {
      return null;
    }

    int w = bitmap.getWidth();
    int h = bitmap.getHeight();
    int[] colorArray = new int[w * h];
    int n = 0;
    for (int i = 0; i < h; ++i) {
      for (int j = 0; j < w; ++j) {
        int color = bitmap.getPixel(j, i);
        colorArray[n++] = getMixtureWhite(color);
      }
    }
    return Bitmap.createBitmap(colorArray, w, h, Bitmap.Config.ARGB_8888);
  }

  private int getMixtureWhite(int color) {
    int alpha = Color.alpha(color);
    int red = Color.red(color);
    int green = Color.green(color);
    int blue = Color.blue(color);

    return Color.rgb(getSingleMixtureWhite(red, alpha),
            getSingleMixtureWhite(green, alpha),
            getSingleMixtureWhite(blue, alpha));
  }

  private int getSingleMixtureWhite(int color, int alpha) {
    // Blends one channel with white by alpha: channel 100 at alpha 128 gives 100*128/255 = 50 with
    // integer division, plus 127, which is 177. Alpha 255 keeps the channel and alpha 0 gives 255.
    int newColor = (color * alpha / 255 + 255 - alpha);
    if (newColor > 255) {
      newColor = 255;
    }
    return newColor;
  }
  /**
   * 将view生成bitmap，并保存到SD卡
   */
  public void viewSaveToImage_download(View view) {
    // Never fills a white background, so transparent parts of the card stay transparent in the
    // saved PNG.
    Bitmap cachebmp = loadBitmapFromView(view, false);
    FileOutputStream fos;
    try {
      boolean isHasSDCard = Environment.getExternalStorageState().equals(
              Environment.MEDIA_MOUNTED);
      if (isHasSDCard) {
        picPath_Download = FileUtil.getDownImgPath();
        File file = new File(picPath_Download);
        fos = new FileOutputStream(file);
        cachebmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
        fos.flush();
        fos.close();
      } else {
        throw new Exception("创建文件失败!");
      }
    } catch (Exception e) {
      e.printStackTrace();
      picPath_Download = "";
    }
    view.destroyDrawingCache();
  }

  private Bitmap loadBitmapFromView(View v, boolean isDrawWhiteBg) {
    int top = v.getTop();
    int left = v.getLeft();
    // The width is fixed at 277dp regardless of the view's measured width. The view is laid out
    // again at that width before drawing, so its content reflows to fit.
    int w = DisplayUtil.dip2px(activity, 277);
    int h = v.getHeight();
    Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    Canvas c = new Canvas(bmp);
    // Without this fill, transparent areas stay transparent in the ARGB_8888 bitmap.
    if (isDrawWhiteBg) {
      c.drawColor(Color.WHITE);
    }
    v.layout(left, top, left + w, top + h);
    v.draw(c);
    return bmp;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_close:
        finish();
        break;
      case R.id.iv_download:
        downloadPic();
        break;
      case R.id.iv_share_wechat:
        // The numeric codes are passed unchanged to ShareUtil.shareImage. WeChat and its circle
        // get a white background; Weibo and QQ do not.
        share(1, true);
        break;
      case R.id.iv_share_circle:
        share(2, true);
        break;
      case R.id.iv_share_weibo:
        share(6, false);
        break;
      case R.id.iv_share_qq:
        share(3, false);
        break;
      default:
        break;
    }
  }

  private void share(int shareType, boolean isDrawWhiteBg) {
    // Renders and saves a new file on every share, unlike downloadPic, which reuses its first
    // successful save.
    viewSaveToImage(ll_share_view, isDrawWhiteBg);
    if (picPath.equals("")) {
      ToastUtil.showLongToast(activity, "创建文件失败!");
      return;
    }
    ShareUtil.shareImage(activity, shareType, baoBean.getTitle(), picPath);
  }

  private void downloadPic() {
    // Renders only until the first save per activity instance succeeds. Later taps just repeat
    // the toast.
    if (picPath_Download == null || picPath_Download.equals("")) {
      viewSaveToImage_download(ll_share_view);
    }
    // Checked again after the save attempt, because viewSaveToImage_download empties the path on
    // failure.
    if (picPath_Download.equals("")) {
      ToastUtil.showLongToast(activity, "创建文件失败!");
      return;
    }
    ToastUtil.showLongToast(activity, "图片已保存到smy/picture/文件夹");
  }

  /**
   * The extras written here are the ones onCreate reads back: "bean" as a Serializable BaoBean and
   * "type" as the narration selector.
   */
  public static void open(Activity activity, BaoBean baoBean, String type) {
    Intent intent = new Intent(activity, ShareBaoActivity.class);
    intent.putExtra("bean", baoBean);
    intent.putExtra("type", type);
    activity.startActivity(intent);
  }

}
