/*
 * Exposes the platform's files directory and the largest number of multi-devices it supports.
 */
package com.belrivio.core.shared.platform;

import com.soywiz.korio.file.VfsFile;

public interface PlatformEnvironment {
    VfsFile getFilesDir();
    int getMaxSupportedMultiDevices();
}
