package com.belrivio.core.windows.bluetooth

typealias ConnectionStatus = ConnectionState
