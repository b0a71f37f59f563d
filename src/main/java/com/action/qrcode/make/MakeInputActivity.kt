/*
 * Hosts one input form for making a code: the launcher passes the id of a ViewStub in the layout
 * and a type code, the activity inflates that stub, and its maker button hands the inflated form,
 * the activity and the type code to MakeInputClickListener.
 */
package com.action.qrcode.make

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import androidx.annotation.IdRes
import com.action.qrcode.base.BaseActivity
import app.make.MakeFragment
import app.make.MakeInputClickListener
import app.common.callbacks.TitleProvider as QrContent
import com.action.qrcode.widget.MyToolbar
import com.betteridea.barcode.qrcode.R
import app.core.base.isDebug

class MakeInputActivity : BaseActivity() {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_make_input)
        // 获取传递过来的参数，即要展示的视图的 id 和界面的类型
        val viewStubId = intent.getIntExtra("type_res_id",-1)
        val typeCode = intent.getIntExtra("type_code",0)
        
        // 找到指定 id 的 ViewStub 并填充
        val view = findViewById<ViewStub>(viewStubId).inflate()
        
        // The inflated root view must implement QrContent, or this cast throws ClassCastException.
        val section=view as QrContent
        // 获取标题栏，并设置标题
        findViewCached<MyToolbar>(R.id.tool_bar).setTitle(R.string.make)
        // 找到生成按钮，为其设置点击监听器
        findViewCached<ImageView>(R.id.maker).setOnClickListener(MakeInputClickListener(section,this,typeCode))
    }
    
    /**
     * Initialised when the activity is constructed, so it already exists when onCreate uses it.
     */
    private val viewCache = mutableMapOf<Int,View>()
    
    /**
     * Only non-null lookups are cached; the cast to T is unchecked, so a wrong type fails only
     * where the result is used.
     */
    private fun <T:View> findViewCached(@IdRes id:Int): T = (viewCache[id]?:findViewById<T>(id)?.also { viewCache[id]=it }) as T
    
    companion object {
        /**
         *  启动 MakeInputActivity
         *
         *  @param viewStub 传递的参数，即要展示的视图的 id
         *  @param codeType 二维码/条形码的类型
         */
        fun start(
            host: MakeFragment,
            @IdRes viewStub: Int,
            codeType: Int,
        ) {
            val inputExtra = Bundle().apply {
                putInt("type_res_id", viewStub)
                putInt("type_code", codeType)
            }
            val intent = Intent(host.context, MakeInputActivity::class.java).putExtras(inputExtra)
            try {
                // Request code 12 tags the result delivered to the fragment; any exception from
                // the launch is caught and not rethrown.
                host.startActivityForResult(intent,12,null)
            } catch (e: Exception) {
                isDebug()
            }
        }
    }
}
