package com.selterel.basedomain.biz;

/**
 * UploadAvatarUseCase: a binding the live-room graph declares a provider of; nothing builds it yet.
 */
public class UploadAvatarUseCase {
}
