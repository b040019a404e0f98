// Stand-in for Umeng social: the entity handed to SocializeClientListener.onComplete; holds nothing.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
