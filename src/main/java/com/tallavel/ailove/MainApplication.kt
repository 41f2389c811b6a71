/*
 * Builds the app's React host lazily on first access, from the autolinked PackageList plus four
 * locally defined native packages. It also loads React Native when the process starts.
 */
package com.tallavel.ailove

import android.app.Application
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeApplicationEntryPoint.loadReactNative
import com.facebook.react.defaults.DefaultReactHost.getDefaultReactHost
import com.tallavel.ailove.alipay.AliPayPackage
import com.tallavel.ailove.jpush.JPushPackage
import com.tallavel.ailove.oaid.OaidPackage
import com.tallavel.ailove.wechat.WeChatPackage

class MainApplication : Application(), ReactApplication {

  override val reactHost: ReactHost by lazy {
    getDefaultReactHost(
      context = applicationContext,
      packageList =
        PackageList(this).packages.apply {
          // Appended to the autolinked list so these modules are registered with React Native
          // alongside the generated ones.
          add(WeChatPackage())   // 微信包
          add(AliPayPackage())   // 支付宝包
          add(JPushPackage())    // 极光推送包
          add(OaidPackage())     // 设备标识包
        },
    )
  }

  override fun onCreate() {
    super.onCreate()
    // Runs after super.onCreate, once the Application itself is initialised.
    loadReactNative(this)
  }
}
