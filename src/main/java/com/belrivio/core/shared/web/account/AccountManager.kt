/*
 * Holds one Account in a state flow, loads it from a local file and writes every settled change
 * back to that file. Loading starts in the background as the object initializes, and getAccount
 * waits for it, so most setters call getAccount before they change anything. Each change swaps in
 * a whole new Account copy under the value mutex. A debounced collector then saves the latest copy
 * under a separate file mutex.
 */
package com.belrivio.core.shared.web.account

import com.belrivio.core.shared.platform.Platform
import com.soywiz.korio.file.VfsFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonElement

object AccountManager {
    private val TAG = AccountManager::class.simpleName!!
    /**
     * Debounce window in milliseconds: three updates within 500 ms produce a single file write of
     * the last value.
     */
    const val WRITE_DELAY = 500L

    private val _account: MutableStateFlow<Account?> = MutableStateFlow(null)

    private val accountFile: VfsFile = Platform.localFilesDir["account.txt"]
    private val json = Json { accountJsonConfig() }
    private val accountAccessMutex = Mutex()
    private val accountFileAccessMutex = Mutex()
    private val coroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    /**
     * Started as the object initializes. getAccount joins it once and then drops it, so later
     * calls skip the wait.
     */
    private var initJob: Deferred<Unit>? = coroutineScope.async { initAccount() }

    init {
        registerToWriteOnUpdate()
    }

    val account: Account?
        get() = _account.value

    /**
     * A missing file yields a default Account. Otherwise the file is decoded while the file mutex
     * is held, and the value mutex is taken inside it.
     */
    private suspend fun initAccount() {
        if (!accountFile.exists()) {
            accountAccessMutex.withLock {
                _account.value = Account()
            }
        } else {
            accountFileAccessMutex.withLock {
                with(json) {
                    val decodedAccount =
                        decodeFromString(Account.serializer(), accountFile.readString())
                    accountAccessMutex.withLock {
                        _account.value = decodedAccount
                    }
                }
            }
        }
        // Fall back to the bundled API key when no key is stored yet
        if (account?.apiKey.isNullOrEmpty() && !readRawResource().isNullOrEmpty()) {
            // Calls getAccount, which returns at once here because the value was just set, so it
            // does not wait on the job that is running this code.
            updateAccountData(apiKey = readRawResource())
        }
    }

    private fun registerToWriteOnUpdate() {
        // Null values are skipped. A state flow drops an assignment equal to its current value, so
        // an unchanged copy causes no write.
        _account
            .debounce(WRITE_DELAY)
            .onEach { updatedAccount ->
                if (updatedAccount != null) {
                    accountFileAccessMutex.withLock {
                        accountFile.writeString(json.encodeToString(Account.serializer(), updatedAccount))
                    }
                }
            }
            .launchIn(coroutineScope)
    }

    suspend fun clearAccessToken() {
        // Waits for loading so the copy applies to the stored account. If the value were still
        // null, the result would stay null.
        getAccount()
        accountAccessMutex.withLock {
            _account.value = account?.copy(accessToken = null)
        }
    }

    suspend fun clearRefreshToken() {
        getAccount()
        accountAccessMutex.withLock {
            _account.value = account?.copy(refreshToken = null)
        }
    }

    suspend fun clearWhoAmIAndJob() {
        getAccount()
        accountAccessMutex.withLock {
            _account.value = account?.copy(whoAmI = null, currentJob = null)
        }
    }

    /**
     * Sets both fields as given, null included. This overload does not wait for loading, and a
     * null account stays null.
     */
    suspend fun updateAccountData(whoAmI: JsonElement?,
                                  currentJob: JsonElement?) {
        accountAccessMutex.withLock {
            val updatedAccount = if (account != null) {
                account!!.copy(whoAmI = whoAmI,
                               currentJob = currentJob)
            } else {
                account
            }

            _account.value = updatedAccount
        }
    }

    /**
     * If loading failed and left no account, initAccount runs again in the caller. The final
     * non-null assertion throws if that also yields nothing.
     */
    suspend fun getAccount(): Account {
        account?.let { return it }
        initJob?.join()
        initJob = null
        if (account == null) {
            initAccount()
        }
        return account!!
    }

    /**
     * A null argument keeps the current value, so this overload cannot clear a field. For example,
     * updateAccountData(apiKey = "k") changes only apiKey.
     */
    suspend fun updateAccountData(accessToken: String? = null,
                                  refreshToken: String? = null,
                                  apiKey: String? = null,
                                  serverUri: String? = null,
                                  userId: String? = null) {
        getAccount()
        accountAccessMutex.withLock {
            val updatedAccount = if (account != null) {
                account!!.copy(accessToken = accessToken ?: account!!.accessToken,
                               refreshToken = refreshToken ?: account!!.refreshToken,
                               apiKey = apiKey ?: account!!.apiKey,
                               serverUri = serverUri ?: account!!.serverUri,
                               userId = userId ?: account!!.userId)
            } else {
                account
            }

            _account.value = updatedAccount
        }
    }
}

// The stored account is read leniently, so keys from other versions do not fail the load.
private fun JsonBuilder.accountJsonConfig() {
    ignoreUnknownKeys = true
    // Fields that equal their defaults are still written to the file.
    encodeDefaults = true
}
