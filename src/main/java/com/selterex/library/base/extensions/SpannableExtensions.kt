/*
 * Helpers that span a range of a SpannableStringBuilder with a relative size, a font family or a
 * background colour. start and end default to the whole text, except in backgroundColor, which
 * needs start.
 */
package com.selterex.library.base.extensions

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.TypefaceSpan
import androidx.annotation.ColorInt

/**
 * Exclusive at both ends, so text inserted later at either edge of the range is not covered.
 */
fun SpannableStringBuilder.setRelativeSize(proportion: Float, start: Int = 0, end: Int = length) =
        setSpan(RelativeSizeSpan(proportion), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

fun SpannableStringBuilder.setFontFamily(family: String, start: Int = 0, end: Int = length) =
        setSpan(TypefaceSpan(family), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

fun SpannableStringBuilder.backgroundColor(@ColorInt color: Int, start: Int, end: Int = length) =
        setSpan(BackgroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
