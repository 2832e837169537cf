/*
 * Concrete ad formats. AdControl.getVirtualPopupType matches config strings against these names,
 * so renaming a constant changes which config values match it.
 */
package com.lt.sdk.base.model;

public enum AdInstType {
    Banner, NativeBanner, TemplateBanner, NativeBig, TemplateBig,
    Inters, IntersVideo, NativeInters, TemplateInters, Video,
    FloatIcon, FloatBanner, SpecialTemplateBanner, SpecialTemplateInters, SpecialNativeBanner
}
