package app.ratedialog;

/**
 * 评分对话框使用的工具方法：与 CoroutineUtils 为同一组方法。
 */
public final class UiUtils extends CoroutineUtils {
}
