/*
 * Holds the app's UI strings in one shared key-to-text map, filled for the language code in
 * EdafApplication.state. Building the single instance through getOrCreateInstance creates that map
 * and loads the built-in strings for the current code. importTranslations can then lay rows stored
 * in Realm over it, replacing built-in text for matching keys and adding new keys. translate looks
 * keys up with the key itself as fallback, and the two localize helpers push translated text into
 * views. Nothing may read the map before the instance exists, because until then the lateinit map
 * is unset and any access throws.
 */
package com.aldatix.managers

import android.widget.Button
import com.aldatix.EdafApplication
import com.aldatix.libraries.ui.components.listItems.EdfSingleLineLayout
import com.aldatix.models.Translation
import com.aldatix.shared.utils.Utils
import io.realm.Realm
import java.util.Locale
import java.util.MissingResourceException

/**
 * The constructor is private, so getOrCreateInstance is the only way to build one. The class body
 * has no properties of its own: all state lives in the companion, and building the instance is
 * what runs init and sets that state up.
 */
class TranslationManager private constructor() {

    /**
     * Runs on each construction. Because the map belongs to the companion, this block is where the
     * static state that translate, importTranslations and the localize helpers depend on gets
     * created.
     */
    init {
        // Assigns the companion's lateinit map, and from this point on translate and
        // importTranslations can run without throwing. A fresh HashMap also means that strings
        // imported earlier would be dropped if init ran again.
        translationMap = HashMap()
        // Fills the map for the current state straight away, so the first translate call already
        // finds the built-in text.
        populateTranslations()
    }

    /**
     * Writes the built-in strings for EdafApplication.state into the shared map. It only assigns
     * keys and never clears any. Calling it again after the state changes overwrites just the keys
     * the new language's block sets and leaves every other entry, built-in or imported, as it was.
     * For example, the "I" and "FRA" blocks set no "GettingPrices" entry, so after a switch from
     * "ENG" to "I" and a second call, "GettingPrices" still reads "Loading Prices".
     */
    fun populateTranslations() {
        // Matches on the app's own language codes, which are also the codes getDeviceLanguage
        // returns for the locales it knows and the codes importTranslations switches on. A code
        // with no branch falls to the empty else and leaves the map untouched. Right after init
        // the map is then empty, so translate returns every key unchanged.
        when(EdafApplication.state) {

            "ENG" -> {
                // The keys are the strings callers pass to translate. Renaming a key here without
                // renaming it at the call site makes the UI show the raw key name instead of text.
                translationMap["CalendarDate"] = "Date"
                translationMap["Apply"] = "Apply"
                translationMap["Cancel"] = "Cancel"
                translationMap["ChangeBranch"] = "Choose Branch"
                translationMap["ChangeLanguage"] = "Language settings"
                translationMap["ChangePassword"] = "Change Password"
                translationMap["ChangePasswordInfo"] = "Your password needs to be changed. Please assign a new password."
                translationMap["CheckingForUpdates"] = "Checking For Updates"
                translationMap["Close"] = "Dismiss"
                translationMap["EmailAddress"] = "Email Address"
                translationMap["Error"] = "Error"
                translationMap["ForgotPassword"] = "Forgot Your Password?"
                translationMap["GeneralError"] = "An error cccurred. Please try again later."
                translationMap["GettingCampaigns"] = "Loading Campaigns"
                translationMap["GettingCategories"] = "Loading Categories"
                translationMap["GettingCustomers"] = "Loading Customers"
                translationMap["GettingInventory"] = "Loading Inventory"
                translationMap["GettingItemCrossReferences"] = "Loading Item Cross References"
                translationMap["GettingItemDepositReferences"] = "Loading Item Deposit References"
                translationMap["GettingItems"] = "Loading Items"
                translationMap["GettingLastPrices"] = "Loading Last Prices"
                translationMap["GettingPrices"] = "Loading Prices"
                translationMap["GettingOpenInvoices"] = "Loading Open Invoices"
                translationMap["GettingPreOrderCampaigns"] = "Loading Pre Order Campaigns"
                translationMap["GettingTranslations"] = "Loading Translations"
                translationMap["GettingUserLikedItems"] = "Loading Liked Items"
                translationMap["GettingBreakTypes"] = "Getting Break Types"
                translationMap["GettingUsersWithoutAccount"] = "Loading Users"
                translationMap["Location"] = "Location"
                translationMap["Login"] = "Login"
                // translate hands the %s slot back as is, so the caller must format it with the
                // location name. Each of the seven blocks keeps exactly one %s in this entry, so a
                // single format argument fits every language.
                translationMap["LoginToLocationWithYourAccount"] = "Login to %s with your account"
                translationMap["LoginToYourAccount"] = "Login to your account"
                translationMap["Logout"] = "Logout"
                translationMap["NewPasswordsDoesNotMatch"] = "New passwords do not match"
                translationMap["NotConnectedToInternetError"] = "No network connection"
                translationMap["OK"] = "OK"
                translationMap["OrderSent"] = "Your order has been sent"
                translationMap["Password"] = "Password"
                translationMap["PasswordAgain"] = "Password (Again)"
                translationMap["PasswordCannotBeEmpty"] = "Password cannot be empty"
                translationMap["PasswordNew"] = "Password (New)"
                translationMap["PasswordOld"] = "Password (Current)"
                translationMap["PleaseChooseABranch"] = "Please select a branch"
                translationMap["PleaseEnterVerificationCode"] = "Please enter your verification code."
                translationMap["RememberUserNameAndPass"] = "Remember Username and Password"
                translationMap["Resend"] = "Resend"
                // After formatting, %d expects an integer count. All seven blocks keep one %d
                // here, so the same format call works whichever language is loaded.
                translationMap["SearchInXCustomers"] = "Search in %d Customers"
                translationMap["SessionEndedPleaseLogin"] = "Your session has expired, please login again."
                translationMap["Username"] = "Username"
                translationMap["UserNameCannotBeEmpty"] = "Username cannot be empty"
                translationMap["VerifyYourAccount"] = "Verify Your Account"
                translationMap["Verify"] = "Verify"
                translationMap["VerificationCode"] = "Verification Code"
                translationMap["Welcome"] = "Welcome"
                translationMap["ResetPassword"] = "Reset Password"
                translationMap["ResetPasswordInfo"] = "Enter your username to reset the password"
                translationMap["SendResetCode"] = "Send Code"
                // The permission prompt keys from here to the end of the block appear in all seven
                // blocks, so permission dialogs get an entry whichever code is loaded.
                translationMap["PermissionRequired"] = "Permission Required"
                translationMap["PleaseGrantMediaPermission"] = "Please grant the 'Files and Media' permission for this application."
                translationMap["PleaseGrantPhotosAndVideosPermission"] = "Please grant the 'Photos and Videos' permission for this application."
                translationMap["PleaseGrantNearbyDevicesPermission"] = "Please grant the 'Nearby devices' permission for this application."
                translationMap["OpenSystemSettings"] = "Open System Settings"
            }

            "TR" -> {
                // Block for code "TR". A few keys come in a different order than in the English
                // block. That has no effect, because the map is looked up by key and its order is
                // never used.
                translationMap["CalendarDate"] = "Tarih"
                translationMap["Apply"] = "Uygula"
                translationMap["Cancel"] = "Vazgeç"
                translationMap["ChangeBranch"] = "Şube Değiştir"
                translationMap["ChangeLanguage"] = "Dili Değiştir"
                translationMap["ChangePassword"] = "Şifre Değiştir"
                translationMap["ChangePasswordInfo"] = "Şifrenizin degiştirilmesi gerekiyor. Lütfen yeni şifrenizi aşağıdaki iki alana girin."
                translationMap["CheckingForUpdates"] = "Güncellemeler kontrol ediliyor."
                translationMap["Close"] = "Kapat"
                translationMap["EmailAddress"] = "E-posta adresi"
                translationMap["Error"] = "Hata"
                translationMap["ForgotPassword"] = "Şifremi unuttum?"
                translationMap["GeneralError"] = "Bir hata oluştu lütfen daha sonra tekrar deneyiniz"
                translationMap["GettingCampaigns"] = "Kampanya bilgileri alınıyor"
                translationMap["GettingCategories"] = "Kategori bilgileri alınıyor"
                translationMap["GettingCustomers"] = "Müşteri bilgileri alınıyor"
                translationMap["GettingInventory"] = "Stok bilgileri alınıyor"
                translationMap["GettingItemCrossReferences"] = "Barkod bilgileri alınıyor"
                translationMap["GettingItemDepositReferences"] = "Depozito bilgileri alınıyor"
                translationMap["GettingItems"] = "Ürün bilgileri alınıyor"
                translationMap["GettingLastPrices"] = "Son fiyat bilgileri alınıyor"
                translationMap["GettingPrices"] = "Fiyat bilgileri alınıyor"
                translationMap["GettingOpenInvoices"] = "Açık hesap bilgileri alınıyor"
                translationMap["GettingPreOrderCampaigns"] = "Ön sipariş kampanya bilgileri alınıyor"
                translationMap["GettingTranslations"] = "Çeviri bilgileri alınıyor"
                translationMap["GettingUserLikedItems"] = "Beğenilen ürün bilgileri alınıyor"
                translationMap["GettingBreakTypes"] = "Mola bilgileri alınıyor"
                translationMap["GettingUsersWithoutAccount"] = "Kullanıcı bilgileri alınıyor"
                translationMap["Location"] = "Lokasyon"
                translationMap["Login"] = "Giriş"
                // Here the %s sits in the middle of the sentence. That works because plain
                // sequential formatting needs only one argument, wherever the slot appears.
                translationMap["LoginToLocationWithYourAccount"] = "Hesabınızla %s şubesinde oturum açın"
                translationMap["LoginToYourAccount"] = "Hesabınıza giriş yapın"
                translationMap["Logout"] = "Çıkış"
                translationMap["NewPasswordsDoesNotMatch"] = "Yeni şifreler birbiriyle eşleşmiyor."
                translationMap["NotConnectedToInternetError"] = "İnternet bağlantısı yok"
                translationMap["OK"] = "Tamam"
                translationMap["OrderSent"] = "Siparişiniz gönderildi"
                translationMap["Password"] = "Şifre"
                translationMap["PasswordAgain"] = "Şifre (Tekrar)"
                translationMap["PasswordCannotBeEmpty"] = "Şifre boş olamaz"
                translationMap["PasswordNew"] = "Şifre (Yeni)"
                translationMap["PasswordOld"] = "Şifre (Şu anki)"
                translationMap["PleaseEnterVerificationCode"] = "Lütfen doğrulama kodunu giriniz"
                translationMap["PleaseChooseABranch"] = "Bir şube seçiniz"
                translationMap["RememberUserNameAndPass"] = "Kullanıcı adı ve şifremi hatırla"
                translationMap["Resend"] = "Tekrar Gönder"
                // The %d comes first in this sentence. The caller still passes a single count, the
                // same as for the other languages.
                translationMap["SearchInXCustomers"] = "%d Müşteri içerisinde arayın"
                translationMap["SessionEndedPleaseLogin"] = "Oturumunuz sona ermistir, lütfen tekrar giriş yapınız."
                translationMap["Username"] = "Kullanıcı adı"
                translationMap["UserNameCannotBeEmpty"] = "Kullanıcı adı boş olamaz"
                translationMap["VerifyYourAccount"] = "Hesabınızı Doğrulayın"
                translationMap["Verify"] = "Doğrula"
                translationMap["VerificationCode"] = "Doğrulama Kodu"
                translationMap["Welcome"] = "Hoşgeldiniz"
                translationMap["ResetPassword"] = "Şifre Sıfırla"
                translationMap["ResetPasswordInfo"] = "Şifrenizi sıfırlamak için kullanıcı adınızı giriniz"
                translationMap["SendResetCode"] = "Kodu Gönder"
                translationMap["PermissionRequired"] = "İzin gerekli"
                translationMap["PleaseGrantMediaPermission"] = "Uygulama için lütfen 'Dosyalar ve Medya' izinlerini açın."
                translationMap["PleaseGrantPhotosAndVideosPermission"] = "Uygulama için lütfen 'Fotoğraflar ve videolar' izinlerini açın."
                translationMap["PleaseGrantNearbyDevicesPermission"] = "Uygulama için lütfen 'Yakındaki cihazlar' izinlerini açın."
                translationMap["OpenSystemSettings"] = "Sistem ayarlarını aç"
            }

            "DEU" -> {
                // Block for code "DEU", which getDeviceLanguage returns for a "deu" locale.
                translationMap["CalendarDate"] = "Datum"
                translationMap["Apply"] = "Anwenden"
                translationMap["Cancel"] = "Abbrechen"
                translationMap["ChangeBranch"] = "Niederlassung auswählen"
                translationMap["ChangeLanguage"] = "Spracheinstellungen"
                translationMap["ChangePassword"] = "Passwort ändern"
                translationMap["ChangePasswordInfo"] = "Ihr Passwort muss geändert werden. Bitte vergeben Sie ein neues Passwort."
                translationMap["CheckingForUpdates"] = "Nach Updates suchen"
                translationMap["Close"] = "Schließen"
                translationMap["EmailAddress"] = "Email-Adresse"
                translationMap["Error"] = "Fehler"
                translationMap["ForgotPassword"] = "Passwort vergessen?"
                translationMap["GeneralError"] = "Ein Fehler ist \u00a0aufgetreten, bitte versuchen Sie es später noch einmal"
                translationMap["GettingCampaigns"] = "Angebote werden geladen"
                translationMap["GettingCategories"] = "Kategorien werden geladen"
                translationMap["GettingCustomers"] = "Kundendaten werden geladen"
                translationMap["GettingInventory"] = "Lagerbestand werden geladen"
                translationMap["GettingItemCrossReferences"] = "Strichcodes werden geladen"
                translationMap["GettingItemDepositReferences"] = "Einzahlungen werden geladen"
                translationMap["GettingItems"] = "Artikelinformationen werden geladen"
                translationMap["GettingLastPrices"] = "Letzte Preise werden geladen"
                translationMap["GettingPrices"] = "Preise werden geladen"
                translationMap["GettingOpenInvoices"] = "Offene Postendaten werden geladen"
                translationMap["GettingPreOrderCampaigns"] = "Vorbestellungsangebote werden geladen"
                translationMap["GettingTranslations"] = "Übersetzungen werden geladen"
                translationMap["GettingUserLikedItems"] = "Favorisierte Artikel werden geladen"
                translationMap["GettingBreakTypes"] = "Break-Typen geladen"
                translationMap["GettingUsersWithoutAccount"] = "Benutzer werden geladen"
                translationMap["Location"] = "Ort"
                translationMap["Login"] = "Anmelden"
                translationMap["LoginToLocationWithYourAccount"] = "Melden Sie sich mit Ihrem Konto bei %s an"
                translationMap["LoginToYourAccount"] = "Melden Sie sich mit Ihrem Konto an"
                translationMap["Logout"] = "Abmelden"
                translationMap["NewPasswordsDoesNotMatch"] = "Neue Passwörter müssen übereinstimmen"
                translationMap["NotConnectedToInternetError"] = "Keine Internetverbindung"
                translationMap["OK"] = "OK"
                translationMap["OrderSent"] = "Ihr Auftrag wurder erfolgreich gesendet"
                translationMap["Password"] = "Passwort"
                translationMap["PasswordAgain"] = "Passwort (Wiederholen)"
                translationMap["PasswordCannotBeEmpty"] = "Bitte geben Sie Ihr Passwort ein"
                translationMap["PasswordNew"] = "Passwort (Neu)"
                translationMap["PasswordOld"] = "Passwort (Aktuell)"
                translationMap["PleaseChooseABranch"] = "Eine Niederlassung auswählen"
                translationMap["PleaseEnterVerificationCode"] = "Bitte geben Sie den Bestätigungscode ein"
                translationMap["RememberUserNameAndPass"] = "Benutzername und Passwort speichern"
                translationMap["Resend"] = "Erneut senden"
                translationMap["SearchInXCustomers"] = "Suche in %d Kunden"
                translationMap["SessionEndedPleaseLogin"] = "Ihre Sitzung ist abgelaufen, bitte melden Sie sich erneut an."
                translationMap["Username"] = "Benutzername"
                translationMap["UserNameCannotBeEmpty"] = "Bitte geben Sie Ihren Benutzernamen ein"
                translationMap["VerifyYourAccount"] = "Verifizieren Sie Ihr Konto"
                translationMap["Verify"] = "bestätigen"
                translationMap["VerificationCode"] = "Bestätigungscode"
                translationMap["Welcome"] = "Willkommen"
                translationMap["ResetPassword"] = "Passwort zurücksetzen"
                translationMap["ResetPasswordInfo"] = "Geben Sie Ihren Benutzernamen ein, um das Passwort zurückzusetzen"
                translationMap["SendResetCode"] = "Rücksetzcode anfordern"
                translationMap["PermissionRequired"] = "Berechtigung erforderlich"
                translationMap["PleaseGrantMediaPermission"] = "Bitte erteilen Sie die Berechtigung 'Dateien und Medien' für diese Anwendung."
                translationMap["PleaseGrantPhotosAndVideosPermission"] = "Bitte erteilen Sie die Berechtigung 'Fotos und Videos' für diese Anwendung."
                translationMap["PleaseGrantNearbyDevicesPermission"] = "Bitte erteilen Sie die Berechtigung 'Geräte in der Nähe' für diese Anwendung."
                translationMap["OpenSystemSettings"] = "Einstellungen öffnen"
            }

            "I" -> {
                // Block for code "I", which getDeviceLanguage returns for an "ita" locale. It sets
                // no "GettingPrices" key. With this code loaded, that key resolves to whatever the
                // map already held, or to the key name itself on a fresh map, unless an imported
                // row supplies it.
                translationMap["CalendarDate"] = "Data"
                translationMap["Apply"] = "Salva"
                translationMap["Cancel"] = "Cancella"
                translationMap["ChangeBranch"] = "Cambia ramo"
                translationMap["ChangeLanguage"] = "Cambia lingua"
                translationMap["ChangePassword"] = "impostare la password"
                translationMap["ChangePasswordInfo"] = "You password needs to be changed. Please enter your new password to two fields below."
                translationMap["CheckingForUpdates"] = "Verifica aggiornamenti."
                translationMap["Close"] = "vicina"
                translationMap["EmailAddress"] = "Indirizzo email"
                translationMap["Error"] = "Errore"
                translationMap["ForgotPassword"] = "Password dimenticata?"
                translationMap["GeneralError"] = "Si è verificato un errore, riprova più tardi"
                translationMap["GettingCampaigns"] = "Ottenere campagne"
                translationMap["GettingCategories"] = "Categorie di caricamento."
                translationMap["GettingCustomers"] = "I clienti di carico"
                translationMap["GettingInventory"] = "Getting Inventory"
                translationMap["GettingItemCrossReferences"] = "Ottenere informazioni sul prodotto"
                translationMap["GettingItemDepositReferences"] = "Ottenere depositi di oggetti"
                translationMap["GettingItems"] = "Ottenere i prodotti"
                translationMap["GettingLastPrices"] = "Getting Last Prices"
                translationMap["GettingOpenInvoices"] = "Ottenere fatture aperte"
                translationMap["GettingPreOrderCampaigns"] = "Ottenere campagne di preordine"
                translationMap["GettingTranslations"] = "Caricamento di traduzioni."
                translationMap["GettingUserLikedItems"] = "Obteniendo artículos que le gustan"
                translationMap["GettingBreakTypes"] = "Getting Break Types"
                translationMap["GettingUsersWithoutAccount"] = "Ottenere utenti'"
                translationMap["Location"] = "Posizione"
                translationMap["Login"] = "Login"
                translationMap["LoginToLocationWithYourAccount"] = "Accedi a %s con il tuo account"
                translationMap["LoginToYourAccount"] = "Accedi al tuo account"
                translationMap["Logout"] = "nuovo"
                translationMap["NewPasswordsDoesNotMatch"] = "La nuova password non corrisponde"
                translationMap["NotConnectedToInternetError"] = "Nessuna connessione ad internet"
                translationMap["OK"] = "OK"
                translationMap["OrderSent"] = "Il tuo ordine è stato inviato"
                translationMap["Password"] = "Password"
                translationMap["PasswordAgain"] = "Conferma nuova password"
                translationMap["PasswordCannotBeEmpty"] = "Password obbligatoria"
                translationMap["PasswordNew"] = "Nuova password"
                translationMap["PasswordOld"] = "Password corrente"
                translationMap["PleaseChooseABranch"] = "Seleziona una filiale"
                translationMap["PleaseEnterVerificationCode"] = "Inserisci il codice di verifica"
                translationMap["RememberUserNameAndPass"] = "Ricorda nome utente e password"
                translationMap["Resend"] = "inviare di nuovo"
                translationMap["SearchInXCustomers"] = "Cerca in %d clienti"
                translationMap["SessionEndedPleaseLogin"] = "La tua sessione è scaduta, ti preghiamo di accedere nuovamente."
                translationMap["Username"] = "Usuario"
                translationMap["UserNameCannotBeEmpty"] = "Nome utente obbligatorio"
                translationMap["VerifyYourAccount"] = "Verifica il tuo account"
                translationMap["Verify"] = "Verificare"
                translationMap["VerificationCode"] = "Codice di verifica"
                translationMap["Welcome"] = "benvenuta"
                translationMap["ResetPassword"] = "Reset Password"
                translationMap["ResetPasswordInfo"] = "Enter your username to reset your password"
                translationMap["SendResetCode"] = "Send Code"
                translationMap["PermissionRequired"] = "Permission required"
                translationMap["PleaseGrantMediaPermission"] = "Please grant the 'Files and Media' permission for this application."
                translationMap["PleaseGrantPhotosAndVideosPermission"] = "Please grant the 'Photos and Videos' permission for this application."
                translationMap["PleaseGrantNearbyDevicesPermission"] = "Please grant the 'Nearby devices' permission for this application."
                translationMap["OpenSystemSettings"] = "Open System Settings"
            }

            "FRA" -> {
                // Block for code "FRA", from an "fra" locale. Like the "I" block it has no
                // "GettingPrices" entry, and that key falls back the same way.
                translationMap["CalendarDate"] = "Date"
                translationMap["Apply"] = "Appliquer"
                translationMap["Cancel"] = "Annuler"
                translationMap["ChangeBranch"] = "Changer de succursale"
                translationMap["ChangeLanguage"] = "Changer de langue"
                translationMap["ChangePassword"] = "Changer le mot de passe"
                translationMap["ChangePasswordInfo"] = "Votre mot de passe doit être changé. Veuillez saisir votre nouveau mot de passe dans les deux champs ci-dessous."
                translationMap["CheckingForUpdates"] = "Vérification des mises à jour"
                translationMap["Close"] = "Rejeter"
                translationMap["EmailAddress"] = "Adresse eMail"
                translationMap["Error"] = "Erreur"
                translationMap["ForgotPassword"] = "Mot de passe oublié??"
                translationMap["GeneralError"] = "An Error Occurred Please Try Again Later"
                translationMap["GettingCampaigns"] = "Getting Campaigns"
                translationMap["GettingCategories"] = "Catégories de chargement"
                translationMap["GettingCustomers"] = "Customers loading"
                translationMap["GettingInventory"] = "Getting Inventory"
                translationMap["GettingItemCrossReferences"] = "Getting item Cross References"
                translationMap["GettingItemDepositReferences"] = "Obtenir des dépôts d objets"
                translationMap["GettingItems"] = "Getting items"
                translationMap["GettingLastPrices"] = "Getting Last Prices"
                translationMap["GettingOpenInvoices"] = "Getting open Invoices"
                translationMap["GettingPreOrderCampaigns"] = "Obtenir des campagnes de précommande"
                translationMap["GettingTranslations"] = "Chargement des traductions"
                translationMap["GettingUserLikedItems"] = "Obtenir des articles aimés"
                translationMap["GettingBreakTypes"] = "Getting Break Types"
                translationMap["GettingUsersWithoutAccount"] = "Obtenir des utilisateurs."
                translationMap["Location"] = "Location"
                translationMap["Login"] = "Login"
                translationMap["LoginToLocationWithYourAccount"] = "Connectez-vous à %s avec votre compte"
                translationMap["LoginToYourAccount"] = "Connectez-vous à votre compte"
                translationMap["Logout"] = "Déconnexion"
                translationMap["NewPasswordsDoesNotMatch"] = "New passwords does not match"
                translationMap["NotConnectedToInternetError"] = "Not Connected to internet"
                translationMap["OK"] = "Bien"
                translationMap["OrderSent"] = "Your order has been sent"
                translationMap["Password"] = "Mot de passe"
                translationMap["PasswordAgain"] = "Mot de passe (Encore)"
                translationMap["PasswordCannotBeEmpty"] = "Password cannot be empty"
                translationMap["PasswordNew"] = "Mot de passe (Nouveau)"
                translationMap["PasswordOld"] = "Mot de passe (Courant)"
                translationMap["PleaseChooseABranch"] = "Veuillez sélectionner une succursale"
                translationMap["PleaseEnterVerificationCode"] = "Veuillez saisir le code de vérification"
                translationMap["RememberUserNameAndPass"] = "Nouveaux mots de passe doivent correspondre"
                translationMap["Resend"] = "renvoyer"
                translationMap["SearchInXCustomers"] = "Rechercher dans %d clients"
                translationMap["SessionEndedPleaseLogin"] = "Votre session a expiré, connectez-vous à nouveau."
                translationMap["Username"] = "Nom d'utilisateur"
                translationMap["UserNameCannotBeEmpty"] = "Username cannot be empty"
                translationMap["VerifyYourAccount"] = "Vérifiez votre compte"
                translationMap["Verify"] = "Vérifier"
                translationMap["VerificationCode"] = "Le code de vérification"
                translationMap["Welcome"] = "Bienvenue"
                translationMap["ResetPassword"] = "Réinitialisation du mot de passe"
                translationMap["ResetPasswordInfo"] = "Veuillez introduire votre nom d’utilisateur pour réinitialiser votre mot de passe"
                translationMap["SendResetCode"] = "Envoyer le code"
                translationMap["PermissionRequired"] = "Permission required"
                translationMap["PleaseGrantMediaPermission"] = "Please grant the 'Files and Media' permission for this application."
                translationMap["PleaseGrantPhotosAndVideosPermission"] = "Please grant the 'Photos and Videos' permission for this application."
                translationMap["PleaseGrantNearbyDevicesPermission"] = "Please grant the 'Nearby devices' permission for this application."
                translationMap["OpenSystemSettings"] = "Open System Settings"
            }

            "ESP" -> {
                // Block for code "ESP", which getDeviceLanguage returns for a "spa" locale.
                translationMap["CalendarDate"] = "Date"
                translationMap["Apply"] = "Aplicar"
                translationMap["Cancel"] = "Cancel"
                translationMap["ChangeBranch"] = "Choose Branch"
                translationMap["ChangeLanguage"] = "Cambiar idioma"
                translationMap["ChangePassword"] = "Cambia la contraseña"
                translationMap["ChangePasswordInfo"] = "Your password needs to be changed. Please assign a new password."
                translationMap["CheckingForUpdates"] = "Checking For Updates"
                translationMap["Close"] = "Descartar"
                translationMap["EmailAddress"] = "Email Address"
                translationMap["Error"] = "Error"
                translationMap["ForgotPassword"] = "Forgot Your Password?"
                translationMap["GeneralError"] = "An error cccurred. Please try again later."
                translationMap["GettingCampaigns"] = "Loading Campaigns"
                translationMap["GettingCategories"] = "Loading Categories"
                translationMap["GettingCustomers"] = "Loading Customers"
                translationMap["GettingInventory"] = "Prendendo stock"
                translationMap["GettingItemCrossReferences"] = "Loading Item Cross References"
                translationMap["GettingItemDepositReferences"] = "Obtención de depósitos de artículos"
                translationMap["GettingItems"] = "Loading Items"
                translationMap["GettingLastPrices"] = "Loading Last Prices"
                translationMap["GettingPrices"] = "Loading Prices"
                translationMap["GettingOpenInvoices"] = "Loading Open Invoices"
                translationMap["GettingPreOrderCampaigns"] = "Obtener campañas de pedidos anticipados"
                translationMap["GettingTranslations"] = "Loading Translations"
                translationMap["GettingUserLikedItems"] = "Obteniendo artículos que le gustan"
                translationMap["GettingBreakTypes"] = "Getting Break Types"
                translationMap["GettingUsersWithoutAccount"] = "Loading Users"
                translationMap["Location"] = "Location"
                translationMap["Login"] = "Login"
                translationMap["LoginToLocationWithYourAccount"] = "Inicie sesión en %s con su cuenta"
                translationMap["LoginToYourAccount"] = "Iniciar sesión en su cuenta"
                translationMap["Logout"] = "Logout"
                translationMap["NewPasswordsDoesNotMatch"] = "New passwords do not match"
                translationMap["NotConnectedToInternetError"] = "No network connection"
                translationMap["OK"] = "OK"
                translationMap["OrderSent"] = "Your order has been sent"
                translationMap["Password"] = "Password"
                translationMap["PasswordAgain"] = "Password (Again)"
                translationMap["PasswordCannotBeEmpty"] = "Password cannot be empty"
                translationMap["PasswordNew"] = "Password (New)"
                translationMap["PasswordOld"] = "Password (Current)"
                translationMap["PleaseChooseABranch"] = "Please select a branch"
                translationMap["PleaseEnterVerificationCode"] = "Ingrese el código de verificación"
                translationMap["RememberUserNameAndPass"] = "Remember Username and Password"
                translationMap["Resend"] = "Resend"
                translationMap["SearchInXCustomers"] = "Search in %d Customers"
                translationMap["SessionEndedPleaseLogin"] = "Your session has expired, please login again."
                translationMap["Username"] = "Username"
                translationMap["UserNameCannotBeEmpty"] = "Username cannot be empty"
                translationMap["VerifyYourAccount"] = "Verifica tu cuenta"
                translationMap["Verify"] = "Verificar"
                translationMap["VerificationCode"] = "Código de verificación"
                translationMap["Welcome"] = "Bienvenido"
                translationMap["ResetPassword"] = "Reset Password"
                translationMap["ResetPasswordInfo"] = "Enter your username to reset the password"
                translationMap["SendResetCode"] = "Send Code"
                translationMap["PermissionRequired"] = "Permission Required"
                translationMap["PleaseGrantMediaPermission"] = "Please grant the 'Files and Media' permission for this application."
                translationMap["PleaseGrantPhotosAndVideosPermission"] = "Please grant the 'Photos and Videos' permission for this application."
                translationMap["PleaseGrantNearbyDevicesPermission"] = "Please grant the 'Nearby devices' permission for this application."
                translationMap["OpenSystemSettings"] = "Open System Settings"
            }

            "NL" -> {
                // Block for code "NL", from an "nld" locale. Unlike the "I" and "FRA" blocks, it
                // sets "GettingPrices".
                translationMap["CalendarDate"] = "Calendar"
                translationMap["Apply"] = "Toepassen"
                translationMap["Cancel"] = "Annuleren"
                translationMap["ChangeBranch"] = "Tak wijzigen"
                translationMap["ChangeLanguage"] = "Taal veranderen"
                translationMap["ChangePassword"] = "Het wachtwoord wijzigen"
                translationMap["ChangePasswordInfo"] = "Je wachtwoord moet veranderd worden. Voer uw nieuwe wachtwoord in de twee onderstaande velden in."
                translationMap["CheckingForUpdates"] = "Controleren op updates"
                translationMap["Close"] = "Weigeren"
                translationMap["EmailAddress"] = "E-mailadres"
                translationMap["Error"] = "Fout"
                translationMap["ForgotPassword"] = "Wachtwoord vergeten?"
                translationMap["GeneralError"] = "Er is een fout opgetreden. Probeer het later nog eens."
                translationMap["GettingCampaigns"] = "Campagnes krijgen"
                translationMap["GettingCategories"] = "Categorieën laden"
                translationMap["GettingCustomers"] = "Klanten laden"
                translationMap["GettingInventory"] = "De balans opmaken"
                translationMap["GettingItemCrossReferences"] = "Item kruisverwijzingen krijgen"
                translationMap["GettingItemDepositReferences"] = "Het verkrijgen van objectafzettingen"
                translationMap["GettingItems"] = "Artikelen krijgen"
                translationMap["GettingLastPrices"] = "Laatste prijzen krijgen"
                translationMap["GettingPrices"] = "prijzen krijgen"
                translationMap["GettingOpenInvoices"] = "Openstaande facturen krijgen"
                translationMap["GettingPreOrderCampaigns"] = "Krijg pre-order campagnes"
                translationMap["GettingTranslations"] = "Vertalingen laden"
                translationMap["GettingUserLikedItems"] = "Artikelen krijgen"
                translationMap["GettingBreakTypes"] = "Soorten pauzes krijgen"
                translationMap["GettingUsersWithoutAccount"] = "Kullanıcı bilgileri alınıyor"
                translationMap["Location"] = "Verhuur"
                translationMap["Login"] = "Inloggen"
                translationMap["LoginToLocationWithYourAccount"] = "Inloggen op %s met uw account"
                translationMap["LoginToYourAccount"] = "Inloggen op uw account"
                translationMap["Logout"] = "Ontkoppeling"
                translationMap["NewPasswordsDoesNotMatch"] = "Nieuwe wachtwoorden komen niet overeen"
                translationMap["NotConnectedToInternetError"] = "Niet verbonden met internet"
                translationMap["OK"] = "Goed"
                translationMap["OrderSent"] = "Uw bestelling is verzonden"
                translationMap["Password"] = "Wachtwoord"
                translationMap["PasswordAgain"] = "Wachtwoord (nog)"
                translationMap["PasswordCannotBeEmpty"] = "Wachtwoord kan niet leeg zijn"
                translationMap["PasswordNew"] = "Wachtwoord (nieuw)"
                translationMap["PasswordOld"] = "Wachtwoord (huidig)"
                translationMap["PleaseEnterVerificationCode"] = "Voer de verificatiecode in"
                translationMap["PleaseChooseABranch"] = "Selecteer een vestiging"
                translationMap["RememberUserNameAndPass"] = "Nieuwe wachtwoorden moeten overeenkomen met"
                translationMap["Resend"] = "Terugsturen"
                translationMap["SearchInXCustomers"] = "Zoeken in %d klanten"
                translationMap["SessionEndedPleaseLogin"] = "Uw sessie is verlopen, log opnieuw in."
                translationMap["Username"] = "Gebruikersnaam"
                translationMap["UserNameCannotBeEmpty"] = "Gebruikersnaam kan niet leeg zijn"
                translationMap["VerifyYourAccount"] = "Controleer uw rekening"
                translationMap["Verify"] = "Controleer"
                translationMap["VerificationCode"] = "De verificatiecode"
                translationMap["Welcome"] = "Welkom"
                translationMap["ResetPassword"] =  "Wachtwoord opnieuw instellen"
                translationMap["ResetPasswordInfo"] =  "Voer uw gebruikersnaam in om uw wachtwoord opnieuw in te stellen"
                translationMap["SendResetCode"] =  "Code verzenden"
                translationMap["PermissionRequired"] = "Toestemming vereist"
                translationMap["PleaseGrantMediaPermission"] = "Geef de toestemming 'Bestanden en Media' voor deze toepassing."
                translationMap["PleaseGrantPhotosAndVideosPermission"] = "Geef de 'Bestanden en Media' toestemming voor deze toepassing."
                translationMap["PleaseGrantNearbyDevicesPermission"] = "Geef de toestemming 'Apparaten in de buurt' voor deze toepassing."
                translationMap["OpenSystemSettings"] = "Open Systeeminstellingen"
            }

            else -> {

            }
        }
    }

    companion object Companion {
        /**
         * One map for the whole process, keyed by key name and holding text for the current
         * language. It is lateinit, so reading it before the first instance is built throws
         * UninitializedPropertyAccessException. Values may contain %s or %d slots, which callers
         * fill in after translate.
         */
        private lateinit var translationMap: MutableMap<String, String>

        /**
         * The single instance. It is null until getOrCreateInstance first runs, and nothing in
         * this class clears it afterwards.
         */
        private var instance: TranslationManager? = null

        /* IMPORT LOCALLY STORED TRANSLATION MAP */
        fun importTranslations(realm: Realm?){
            // Must run after getOrCreateInstance, because the loop reads and writes the lateinit
            // map. A null Realm imports nothing and leaves the built-in text as it is.
            if (realm == null){
                return
            }

            // Loads every stored Translation row. Each row carries a keyName and one text column
            // for each of the codes "I", "ENG", "TR", "DEU", "NL" and "FRA".
            val translations = realm.where(Translation::class.java).findAll()
            // Read once before the loop, so every row in this call uses the same language column
            // even if the state changes partway through the import.
            val state = EdafApplication.state
            // Rows are applied in query order. If two rows share a keyName the later one wins,
            // because each assignment simply overwrites the map entry.
            for (translation in translations){
                // Codes here match those in populateTranslations and getDeviceLanguage. Any state
                // without a branch here, "ESP" included, keeps the built-in text for a row's key,
                // or maps the row to its own key name when there is none.
                val translationString = when(state){
                    "I" -> translation.i
                    "ENG" -> translation.eng
                    "TR" -> translation.tr
                    "DEU" -> translation.deu
                    "NL" -> translation.nl
                    "FRA" -> translation.fra
                    else -> translation.keyName?.let { translationMap[it] } ?: translation.keyName
                }

                // Stored text replaces built-in text for the same key and adds keys the built-in
                // blocks lack. Both !! require a non-null keyName and a non-null value in the
                // chosen column. A row lacking either throws NullPointerException: rows already
                // applied stay in the map, and the rows after it are not applied.
                translationMap[translation.keyName!!] = translationString!!
            }
        }

        /* Returns the translation of the given key, or the key itself when none is stored */
        @JvmStatic
        fun translate(key: String?): String {
            // A null key gives an empty string, so callers can pass optional values without
            // checking them first.
            if (key == null) return ""
            // The map only ever receives non-null values: init creates a HashMap, and imports go
            // through !!. So a non-null lookup means the key is present, the inner containsKey
            // test passes, and the stored text comes back; a missing key is returned unchanged.
            // Example with state "DEU": translate("Cancel") gives "Abbrechen", while
            // translate("NoSuchKey") gives "NoSuchKey".
            return if (translationMap[key] != null) {
                if (translationMap.containsKey(key)) translationMap[key]!! else key
            } else key
        }

        /**
         * Maps the default locale's ISO 639-2 three-letter language code to the app's language
         * codes. It only reports a code; it does not change EdafApplication.state or reload the
         * map.
         */
        fun getDeviceLanguage(): String {
            // This default is what the method returns when the locale lookup below throws, and the
            // "eng" branch returns the same value.
            var deviceLanguage = "ENG" //default
             // getISO3Language throws MissingResourceException when the locale has no three-letter
             // code. The catch lets the method still return the default in that case.
             try {
                 // Locale.getDefault() is read at each call, so the result follows the device
                 // setting in force at that moment. Example: it_IT yields "ita" and returns "I".
                 // pt_BR yields "por", falls to the else branch, and returns the code of the first
                 // entry in Utils.languagesArray.
                 when(Locale.getDefault().isO3Language){
                    "spa" -> { deviceLanguage = "ESP"}
                    "deu" -> { deviceLanguage = "DEU"}
                    "fra" -> { deviceLanguage = "FRA"}
                    "ita" -> { deviceLanguage = "I"}
                    "nld" -> { deviceLanguage = "NL" }
                    "tur" -> {deviceLanguage = "TR"}
                    "eng" -> { deviceLanguage = "ENG" }
                    else -> { deviceLanguage = Utils.languagesArray[0].code!! }
                }
            }
            catch (mre: MissingResourceException){
            }
            // The result is either one of the seven codes named in the branches above or the code
            // from the first languagesArray entry.
            return deviceLanguage
        }

        /**
         * The first call creates the instance, which also creates and fills the map. Later calls
         * return the same object without touching the map.
         */
        fun getOrCreateInstance(): TranslationManager {
            // The unlocked first check skips synchronization once the instance already exists.
            if (instance == null){
                synchronized(TranslationManager::class.java) {
                    // Checked again under the lock. A thread that waited on the lock while another
                    // thread built the instance then finds it set, and does not build a second
                    // instance that would replace the map.
                    if (instance == null) {
                        instance = TranslationManager()
                    }
                }
            }
            // Not null here, since the code above either found an instance or assigned one.
            return instance!!
        }

        /**
         * Takes the translation key from the button's tag, so the tag must hold a key name before
         * this runs. A tag with no map entry ends up showing its own text on the button.
         */
        fun localizeButton(button: Button) {
            button.text = translate(button.tag.toString())
        }

        /**
         * Uses the layout's current title as the key and writes the translated text into its
         * tvTitle view. A title with no map entry is shown as is.
         */
        fun localizeTitleLayout(view: EdfSingleLineLayout) {
            val token = view.title.toString()
            view.tvTitle.text = translate(token)
        }
    }

}
