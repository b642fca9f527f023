// Stands in for the error kinds of a games-services Flutter plugin's Android side.
package errors;

public enum PluginError {
    FailedToIncrementAchievements, FailedToSendAchievement, FailedToShowAchievements, FailedToLoadAchievements,
    FailedToGetPlayerProfileImage, FailedToGetAuthCode, FailedToSendScore, FailedToGetScore
}
