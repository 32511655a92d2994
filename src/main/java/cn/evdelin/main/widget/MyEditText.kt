package cn.evdelin.main.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * One box of the code entry (verifation_code_item): a digit each, laid out by
 * GjySerialnumberLayout.
 */
class MyEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs)
