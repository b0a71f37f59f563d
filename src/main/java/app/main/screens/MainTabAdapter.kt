/*
 * Keeps a two-page ViewPager and a RadioGroup of tab buttons in step, with a scan page at position
 * 0 and a make page at position 1. Checking a button moves the pager through onCheckedChanged. A
 * page change checks the matching button and tells every page through setSelected whether it is
 * the one shown. tabButtonIds[i] always belongs to fragments[i], and both button ids must exist in
 * radioGroup because the constructor styles them and installs itself as adapter and listener.
 */
package app.main.screens

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.analytics.logClick
import app.analytics.resolveString
import app.common.callbacks.PageSelectable
import app.make.MakeFragment
import app.ratedialog.getColor as resolveColorRes
import app.ratedialog.getDrawable as resolveDrawableRes
import app.scan.ScanFragment
import app.ui.callbacks.createCheckedRippleDrawable
import app.ui.callbacks.createDefaultCheckedColorStateList
import app.ui.callbacks.setCompoundDrawablesSafe
import com.betteridea.barcode.qrcode.R

class MainTabAdapter(
  private val pager: ViewPager,
  private val radioGroup: RadioGroup,
  fm: FragmentManager,
  initialTab: Int
) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT),
  ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

  /**
   * instantiateItem may swap these entries for restored instances, so selection calls must go
   * through this array and not through the instances first created here.
   */
  private val fragments = arrayOf<PageSelectable>(ScanFragment(), MakeFragment())
  private val tabButtonIds = intArrayOf(R.id.scan, R.id.make_qr)
  private val inactiveColor = Color.LTGRAY

  init {
    pager.adapter = this
    // A limit of 2 is above the page count, so neither page is detached when the other is shown.
    pager.offscreenPageLimit = 2
    pager.addOnPageChangeListener(this)

    val accentColor = resolveColorRes(R.color.colorMainTab)

    val scanBtn = radioGroup.findViewById<RadioButton>(R.id.scan)
    scanBtn.setTextColor(createDefaultCheckedColorStateList(checkedColor = accentColor, normalColor = inactiveColor))
    scanBtn.setCompoundDrawablesSafe(top = createCheckedRippleDrawable(
      Color.LTGRAY,
      resolveColorRes(R.color.colorMainTab),
      sourceDrawable = resolveDrawableRes(R.drawable.icon_scan)
    ))

    val makeQrBtn = radioGroup.findViewById<RadioButton>(R.id.make_qr)
    makeQrBtn.setTextColor(createDefaultCheckedColorStateList(checkedColor = accentColor, normalColor = inactiveColor))
    makeQrBtn.setCompoundDrawablesSafe(top = createCheckedRippleDrawable(
      Color.LTGRAY,
      resolveColorRes(R.color.colorMainTab),
      sourceDrawable = resolveDrawableRes(R.drawable.icon_make_qr)
    ))

    radioGroup.setOnCheckedChangeListener(this)
    radioGroup.visibility = View.VISIBLE

    // The checked-change listener is already set, so checking the make button here also moves the
    // pager to page 1; any value above 0 selects it.
    if (initialTab > 0) {
      makeQrBtn.isChecked = true
    }
  }

  override fun getItem(position: Int): Fragment = fragments[position] as Fragment

  // After a recreate the pager hands back the restored fragments, which then take selection calls.
  override fun instantiateItem(container: ViewGroup, position: Int): Any =
    super.instantiateItem(container, position).also { fragments[position] = it as PageSelectable }

  override fun getCount(): Int = fragments.size

  override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
    // Any id other than the scan button maps to page 1: R.id.make_qr gives 1 and R.id.scan gives
    // 0.
    pager.currentItem = if (tabButtonIds[0] != checkedId) 1 else 0
    val titleRes = if (checkedId == R.id.scan) R.string.scan else R.string.make
    group?.logClick(text = resolveString(titleRes))
  }

  override fun onPageScrollStateChanged(state: Int) {}
  override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

  override fun onPageSelected(position: Int) {
    // After a swipe this checks the matching button, which fires onCheckedChanged and logs a click
    // for the page already shown.
    radioGroup.findViewById<RadioButton>(tabButtonIds[position]).isChecked = true
    fragments.forEachIndexed { i, fragment -> fragment.setSelected(i == position) }
  }

}
