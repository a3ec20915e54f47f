package cn.minolia.common.component;

/**
 * 用于在使用代码混淆时防止关键类被混淆
 */
public interface UnMixable {
}
