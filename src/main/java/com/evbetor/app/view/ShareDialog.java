/*
 * A full-width dialog pinned to the bottom that shares a web page to WeChat, either to a chat or
 * to the timeline. The page is given by url, title, description and thumbnail. The WeChat and
 * friend buttons first check that WeChat is installed and load the thumbnail through BitmapLoader.
 * They then build and send a SendMessageToWX request and dismiss. The QQ and Qzone buttons are
 * hidden and their handlers only dismiss. The api field is read by the handlers and by
 * sendMessage, so it must be assigned before a share button is clicked.
 */
package com.evbetor.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbetor.app.image.BitmapLoader;
import com.evbetor.app.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.concurrent.TimeUnit;

import net.lorrefen.sxyd.app.R;

public class ShareDialog extends Dialog {
  @BindView(R.id.share_wx)
  View mWX;
  @BindView(R.id.share_friend)
  View mFriend;

  @BindView(R.id.share_qq)
  View mQQ;
  @BindView(R.id.share_qzone)
  View mQzone;

  IWXAPI api;
  private String url;
  private String title;
  private String description;
  private String thumbUrl;

  /**
   * scene true selects WXSceneTimeline and false selects WXSceneSession. The thumbnail is attached
   * to the message before the request is built.
   */
  private void sendMessage(WXMediaMessage message, boolean scene, Bitmap bitmap)
      throws Exception {
    message.setThumbImage(bitmap);
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    // Suffixing the current time in milliseconds gives shares made at different milliseconds
    // different transaction ids.
    req.transaction = "webpage" + System.currentTimeMillis();
    req.scene =
        scene ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
    req.message = message;
    api.sendReq(req);
    // Dismisses only after the request has been handed to api.
    dismiss();
  }

  private void onQzoneClick(Object o) throws Exception {
    dismiss();
  }

  /**
   * Prints the stack trace and shows a share-failed toast. The dialog is not dismissed here, so
   * the user can try again.
   */
  private void onShareError(Throwable throwable) throws Exception {
    throwable.printStackTrace();
    ToastUtil.show(getContext().getApplicationContext(), "分享失败");
  }

  private void shareWebpage(boolean scene) {
    WXWebpageObject webpage = new WXWebpageObject();
    webpage.webpageUrl = url;
    WXMediaMessage msg = new WXMediaMessage(webpage);
    msg.title = title;
    msg.description = description;
    // The first callback sends the message once a thumbnail bitmap arrives, and failures go to
    // onShareError. The msg and scene captured here are what get sent.
    BitmapLoader.load(getContext(), thumbUrl)
        .a(io.reactivex.a.b.a_2.a())
        .a(bitmap -> sendMessage(msg, scene, bitmap), this::onShareError);
  }

  private void onQqClick(Object o) throws Exception {
    dismiss();
  }

  /**
   * The friend button shares with scene true, so it goes to the timeline. Without WeChat
   * installed, a toast says sharing is impossible and the dialog closes.
   */
  private void onFriendClick(Object o) throws Exception {
    if (api.isWXAppInstalled()) {
      shareWebpage(true);
    } else {
      ToastUtil.show(getContext().getApplicationContext(), "您未安装微信无法进行分享");
      dismiss();
    }
  }

  /**
   * The WeChat button shares with scene false, so it goes to a single chat.
   */
  private void onWxClick(Object o) throws Exception {
    if (api.isWXAppInstalled()) {
      shareWebpage(false);
    } else {
      ToastUtil.show(getContext().getApplicationContext(), "您未安装微信无法进行分享");
      dismiss();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_share);
    ButterKnife.a(this);
    // Full width and content height, with bottom gravity set on the next line.
    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    getWindow().setGravity(Gravity.BOTTOM);
    setCanceledOnTouchOutside(true);
    // Hiding QQ and Qzone leaves only the two WeChat buttons clickable, even though all four click
    // chains are set up below.
    mQQ.setVisibility(View.GONE);
    mQzone.setVisibility(View.GONE);

    // Each button's click chain passes a one-second argument and ends in its handler. The four
    // chains differ only in view and handler.
    com.jakewharton.rxbinding2.b.a_2.a(mWX)
        .a(1L, TimeUnit.SECONDS)
        .a(io.reactivex.a.b.a_2.a())
        .b(this::onWxClick);
    com.jakewharton.rxbinding2.b.a_2.a(mFriend)
        .a(1L, TimeUnit.SECONDS)
        .a(io.reactivex.a.b.a_2.a())
        .b(this::onFriendClick);
    com.jakewharton.rxbinding2.b.a_2.a(mQQ).a(1L, TimeUnit.SECONDS).a(io.reactivex.a.b.a_2.a()).b(this::onQqClick);
    com.jakewharton.rxbinding2.b.a_2.a(mQzone)
        .a(1L, TimeUnit.SECONDS)
        .a(io.reactivex.a.b.a_2.a())
        .b(this::onQzoneClick);
  }

  /**
   * Stores the share content read later by shareWebpage; it stays fixed for the dialog's lifetime.
   */
  protected ShareDialog(Context context, String url, String title, String description, String thumbUrl) {
    super(context);
    this.url = url;
    this.title = title;
    this.description = description;
    this.thumbUrl = thumbUrl;
  }
}
