package com.aldatix.shared.extensions.live_data
