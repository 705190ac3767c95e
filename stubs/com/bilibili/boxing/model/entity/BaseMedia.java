/*
 * Host stand-in for the bilibili boxing media picker (not served here): a picked picture or video.
 * The stand-in picker offers none, so none is ever made.
 */
package com.bilibili.boxing.model.entity;

public abstract class BaseMedia {
}
