/*
 * Turns log arguments into a framed, multi-line message and writes it with
 * android.util.Log.println. error() passes the ERROR priority to printLog, which takes a stack
 * trace, treats the frame at index 2 plus callerOffset as the caller, and joins a file and thread
 * line, a header, formatStackTrace's frames, a divider, the formatContents lines and a footer. The
 * file name comes from the frame, or, when that is absent, from the last class-name segment cut at
 * '$' plus ".java". One lazily created Config is read on every call, so its isEnabled, stackCount
 * and callerOffset govern all output.
 */
package com.belroro.ads.utils

import android.graphics.Bitmap
import android.util.Log
import androidx.annotation.IntDef
import kotlin.math.min

/**
 * 广告Log工具
 *
 */
object AdLogUtils {

   //配置内部类
    class Config {

        //日志输出开关
        val isEnabled = true

        //需要显示的堆栈记录行数
        val stackCount = 1

        //堆栈记录从哪开始计数
        var callerOffset = 0

    }

    //log类型
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        android.util.Log.VERBOSE,
        android.util.Log.DEBUG,
        android.util.Log.INFO,
        android.util.Log.WARN,
        android.util.Log.ERROR,
        android.util.Log.ASSERT
    )
    /**
     * Kept only in source, so the restriction of printLog's type argument to Log priorities is
     * checked by lint, not at runtime.
     */
    annotation class TYPE {
        companion object
    }

    //拿到实例
    @JvmStatic
    fun getConfig() = configLazy.value

    //创建信息实例
    @JvmStatic
    fun createConfig() = Config()

    //创建和初始化信息实例
    private val configLazy = lazy { createConfig() }

    //错误信息输出
    @JvmStatic
    fun error(tag: String, vararg contents: Any?) {
        // Inside printLog the trace holds printLog at index 0 and error at index 1, so index 2 is
        // error's caller; calling printLog directly, or wrapping error in another helper, shifts
        // the caller and needs callerOffset adjusted.
        printLog(android.util.Log.ERROR, tag, *contents)
    }

    //拼接日志信息
    fun formatContents(vararg contents: Any?): String {
        // No arguments give an empty string, so only the divider and footer follow the frames.
        when {
            //日志的 prams 为空，则返回 空String
            contents.isEmpty() -> return ""
            // 日志的 prams 不为空时
            else -> {
                val textBuilder = StringBuilder()
                // The post-increment in the append below numbers arguments from 0.
                var index = 0
                //遍历prams
                for (content in contents) {
                    // Each argument becomes its own line, e.g. formatContents("a", 5) gives "||
                    // [0] a\n|| [1] 5\n".
                    textBuilder
                        //添加每一个prams包装符号"|| [
                        .append("|| [")
                        //添加每一个prams下标
                        .append(index++)
                        //添加每一个prams的组成后缀"] "
                        .append("] ")
                        //添加每一个prams数据内容
                        .append(formatObject(content))
                        //每个prams添加结尾
                        .append("\n")
                }
                //完成prams的拼接
                return textBuilder.toString()
            }
        }
    }

    //对象转换拼接
    fun formatObject(any: Any?): String {

        // Arrays are matched by element type because their own toString shows only a type and
        // hash, while contentToString lists the elements; a Throwable becomes its full stack trace
        // text. If the result has line breaks, every line after the first gets a "||     " prefix
        // so it stays inside the frame, e.g. "a\nb" becomes "a\n||     b".
        var objectStr = when (any) {
            //如果实参为空，返回
            null -> "null"
            //如果实参本身就是String，则无需转换
            is String -> any
            //如果实参是一个可以抛出的异常子类，则取回异常栈堆信息
            is Throwable -> Log.getStackTraceString(any)
            //如果实参是一个位图，系统不重写toString方法则返回需手动重构对象信息
            is Bitmap ->
                any.toString() + "{ width = " + any.width + " , height = " + any.height + " , isRecycled = " + any.isRecycled + " , isMutable = " + any.isMutable + " }"
            //以下为，如果实参是下列引用对象或基本对象，则直接使用已经重写的toString方法
            is Array<*> -> any.contentToString()
            is LongArray -> any.contentToString()
            is IntArray -> any.contentToString()
            is ShortArray -> any.contentToString()
            is ByteArray -> any.contentToString()
            is CharArray -> any.contentToString()
            is BooleanArray -> any.contentToString()
            is DoubleArray -> any.contentToString()
            is FloatArray -> any.contentToString()
            //其余情况直接使用toString()
            else -> any.toString()
        }
        //如果不包含换行符
        if (!objectStr.contains('\n')) {
            //那么便返回设置过内容的字符串
            return objectStr
        } else {
            //创建一个设置过内容每个行前拼接符号的字符串变量
            val objectStrBuilder = StringBuilder()
            //创建一个行迭代器
            val strSplitIterator = objectStr.split("\n").iterator()
            //创建第一行作为数组头，避免第一次判断是否是首行并添加行首符号,纯减少一个if
            objectStrBuilder.append(strSplitIterator.next())
            //循环处理剩余的行
            while (strSplitIterator.hasNext()) {
                //并给每一个行添加上换行缩进内容
                objectStrBuilder.append("\n").append("||     ").append(strSplitIterator.next())
            }
            //最后返回一个堆栈信息后面的每个行前缩进的日志信息
            return objectStrBuilder.toString()
        }
    }


    // 获取源文件名，文件名缺失时根据类名推断
    fun getSourceFileName(targetElement: StackTraceElement): String {
        //获取文件 名称
        var fileName = targetElement.fileName
        //如果 fileName 不为空，则return { fileName }
        if (fileName != null) return fileName
        //获取 类名称
        fileName = targetElement.className
        //根据类名称按 "." 进行 split 剪切拿到一个string的数组
        val classNameInfo = fileName.split(".").toTypedArray()
        //如果 classNameInfo(String数组)的长度大于 0 则首先根据 classNameInfo(String数组)的长度减1获取数组的最后一位
        fileName = if (classNameInfo.isNotEmpty()) classNameInfo[classNameInfo.size - 1] else fileName
        // 内部类处理，如果 fileName 中的 $ 的 index 大于 0，则 取 开始 到 $ 下标位置的 subString，相当于 "xxx$a"，那么便是 fileName = "xxx"
        val lastIndex = fileName.indexOf('$')
        //如果 $ 的 index 不是 -1(也就是indexOf没找到)
        if (lastIndex != -1) fileName = fileName.substring(0, lastIndex)
        //最终返回String( fileName ) 如此便获得了 文件 的名称附带其 .java 的后缀
        return "$fileName.java"  //注意，这里认为这样的代码一定处于 java 文件中
    }

    //格式化日志堆栈信息
    fun formatStackTrace(stackTrace: Array<StackTraceElement>, startIndex: Int): String {
        //如果堆栈打印的行数小于1
        if (getConfig().stackCount <= 0) return ""
        //如果堆栈打印的行数等于1
        if (getConfig().stackCount == 1) {
            //直接返回stackTrace中 startIndex 处的走位信息与信息主体
            return "|| at " + stackTrace[startIndex] + "\n"
        }
        //创建一个日志信息
        val builder = StringBuilder()
        // With stackCount above 1 the loop starts at the caller frame and stops at the array end,
        // e.g. size 10, start 2 and stackCount 20 print frames 2 to 9.
        var i = startIndex
        //循环上限取 stackTrace 的长度与 startIndex + getConfig().stackCount 中的较小值
        val max = min(stackTrace.size, startIndex + getConfig().stackCount)
        //遍历目标日志信息 stackTrace
        while (i < max) {
            // Each frame prints through StackTraceElement.toString, in the form
            // class.method(File:line).
            builder.append("|| at ")
                .append(stackTrace[i])
                .append("\n")
            i++
        }
        // Every frame line ends in a newline, so the divider starts on its own line.
        return builder.toString()
    }


    //打印Log
    fun printLog(@TYPE type: Int, tag: String, vararg contents: Any?) {
        //如果Log输出开关没打开，不做任何处理
        if (!getConfig().isEnabled) return
        //创建并初始化一个获取"堆栈信息"的内部类对象实例
        val stackTraceElements = Throwable().stackTrace
        //期望从堆栈信息中拿到下标为 2 + callerOffset 的内容
        val targetStackIndex = 2 + getConfig().callerOffset
        // Log Content
        //获取当前线程名称
        val threadName = Thread.currentThread().name
        //使用格式化拼接方法拼接 Log 内容
        val formatContents = formatContents(*contents)
        // StackTraceElement
        //根据堆栈信息的下标为 targetStackIndex 的内容拿到 StackTraceElement 对象实例,该对象用于表示堆栈跟踪元素的类
        val targetElement = stackTraceElements[targetStackIndex]
        // FileName
        //并给实例变量赋值基于 targetElement 的文件名称
        val fileName = getSourceFileName(targetElement)
        // Header
        val stackHeader =
            "=====================================================================================\n"
        //堆栈信息与日志内容之间的分隔线
        val stackDivider =
            "||===================================================================================\n"
        val stackFooter =
            "=====================================================================================\n"
        //获得 Stack Body，插入 fileName and threadName
        val stackBody =
            "FileName: $fileName , ThreadName: $threadName\n"
        // The file and thread line comes before the header, so it sits above the frame rather than
        // inside it.
        val stackContent =
            stackBody +
                    stackHeader +
                    formatStackTrace(stackTraceElements, targetStackIndex) +
                    stackDivider +
                    formatContents +
                    stackFooter

        // The whole frame goes out as one entry under the given tag at the given priority.
        android.util.Log.println(type, tag, stackContent)
    }

}
