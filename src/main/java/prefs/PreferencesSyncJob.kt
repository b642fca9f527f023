/*
 * Reads the DataStore's current snapshot once and applies it through the repository.
 */
package prefs

import kotlinx.coroutines.flow.first

/**
 * 偏好同步任务
 */
suspend fun PreferencesRepository.syncPreferences() {
    applyPreferences(dataStore.data.first().toPreferences())
}
